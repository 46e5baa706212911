/*
 * Connects the activity to the Adjust attribution SDK. onCreate builds the config, registers an
 * attribution listener and starts the SDK, and the later lifecycle and intent callbacks are
 * forwarded one-to-one. Attribution results go back to native code as a Bundle through
 * CDAndroidNativeCalls.deliverBundle. onCreate has to run first, because it calls Adjust.onCreate
 * and sets mActivity.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;

public class AdjustGlue
{
	private static final String TAG = "AdjustGlue";
	private static final boolean DEBUG = false;
	
	private Activity	mActivity = null;

	/**
	 * Revenue is attached only when currency is non-empty. With a null or empty currency the event
	 * is still tracked and amount is ignored.
	 */
	public void event(String eventID, double amount, String currency)
	{
		AdjustEvent adjustEvent = new AdjustEvent(eventID);
		if (currency != null && currency.length() > 0)
		{
			adjustEvent.setRevenue(amount, currency);
		}
		Adjust.trackEvent(adjustEvent);
	}

	public void onCreate(Activity activity, Bundle savedInstanceState, String token, boolean sandbox, long secret1, long secret2, long secret3, long secret4, long secret5)
	{
		mActivity = activity;

		String environment = sandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

		AdjustConfig config = new AdjustConfig( activity, token, environment);
		// A zero first part means no app secret was supplied
		if (secret1 != 0)
		{
			config.setAppSecret(secret1, secret2, secret3, secret4, secret5);
		}

		// On each attribution change, seven attribution fields are copied into a Bundle under
		// fixed keys and delivered with code 65 (ANDROID_DELIVER_ADJUST_ATTRIBUTION).
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
		    @Override public void onAttributionChanged(AdjustAttribution attribution) {
				Bundle args = new Bundle();

				args.putString("Adjust Adgroup", attribution.adgroup);
				args.putString("Adjust Creative", attribution.creative);
				args.putString("Adjust Campaign", attribution.campaign);
				args.putString("Adjust Network", attribution.network);
				args.putString("Adjust ClickLabel", attribution.clickLabel);
				args.putString("Adjust TrackerName", attribution.trackerName);
				args.putString("Adjust TrackerToken", attribution.trackerToken);

				CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_ADJUST_ATTRIBUTION, args);
		    }
		});

		Adjust.onCreate(config);

		// The data URI of the launching intent is passed on so that a link which started the
		// activity is reported. Links that arrive later come through onNewIntent.
		Uri linkData = mActivity.getIntent().getData();
		Adjust.appWillOpenUrl(linkData, mActivity);
	}

	public void onNewIntent(Activity activity, Intent newIntent)
	{		
		Adjust.appWillOpenUrl(newIntent.getData(), activity);
	}

	public void onResume()
	{
		Adjust.onResume();
	}

	public void onPause()
	{
		Adjust.onPause();
	}
}

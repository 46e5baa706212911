/*
 * Starts Steam sign-in by launching SteamWebViewActivity for a result, then forwards the outcome
 * to native code as a bundle. signin uses the activity stored by onCreate, so onCreate must run
 * first. The host must route onActivityResult here, and only results with REQUEST_CODE are
 * handled.
 */
package com.dorralio.mynba2k22.steam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorralio.mynba2k22.CDAndroidNativeCalls;

public class SteamGlue {

    private static final String TAG = "SteamGlue";
    private static final boolean DEBUG = false;

    public static final String ACTION_SIGN_IN = "com.dorralio.mynba2k22.steam.SIGN_IN";
    public static final int REQUEST_CODE = 0x6200;

    public static final int ACTION_ON_AUTHENTICATION_COMPLETE = 1;

    private Activity mActivity = null;

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    public void signin(boolean bCheckStatus) {
        Intent intent = new Intent(mActivity, SteamWebViewActivity.class);
        intent.setAction(ACTION_SIGN_IN);
        // bCheckStatus becomes the "silent" extra, which makes the web view use checkid_immediate
        // instead of checkid_setup.
        intent.putExtra("silent", bCheckStatus);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onStart() {
    }

    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE) {
            Bundle social = null;
            // resultCode is not checked. If there is no result data, for example when the user
            // backs out, a null bundle is still delivered, so native code learns that the attempt
            // ended.
            if (data != null) {
                social = data.getBundleExtra("steamBundle");
            }
            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_STEAM, social);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

}

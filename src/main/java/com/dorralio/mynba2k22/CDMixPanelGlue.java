/*
 * Forwards game analytics calls to a MixpanelClient and ties them to the host Activity's
 * lifecycle. startSession obtains the client on the UI thread, replays any stored custom
 * dimensions as super properties and then sets sessionIntegrated; until then nearly every method
 * does nothing, though custom dimension values are still recorded. onCreate and onNewIntent mark
 * an intent as pending, onResume reads push campaign and message ids from its extras, and the next
 * trackEvent after a player id is set sends them once as $campaign_received. onStart and onStop
 * bracket a timed $app_open event with a Session super property. onCreate must run before
 * startSession or registerSuperProperties, because both use mActivity.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import b.g.a.c.MessageWorker;
import b.g.a.c.MixpanelClient;
import b.g.a.c.SuperPropertiesStore;
import b.g.a.c.SuperPropertyUpdate;
import b.g.a.e.MPLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDMixPanelGlue
{
	/**
	 * Set only at the end of startSession's UI-thread runnable, after the client is obtained and
	 * dimensions are registered. Calls made before that runnable runs, or after getInstance
	 * throws, are silently dropped.
	 */
	private boolean sessionIntegrated = false;

	private Activity	mActivity;
	
	/**
	 * A TreeMap, so startSession walks dimension names in ascending index order.
	 * setCustomDimension only updates names already entered here.
	 */
	private TreeMap<Integer, String> customDimensionNames = null;
	/**
	 * Holds the latest value per dimension name, even before the session exists, so that
	 * startSession can register them all at once.
	 */
	private HashMap<String, String> customDimensionValues = null;
	private MixpanelClient mMixpanel = null;
    /**
     * True while a launch intent or new intent still has extras that onResume has not read.
     */
    public boolean mNewIntentCalled = false;
    /**
     * Set by setPlayerID or setPlayerIDAlias; trackEvent sends the pending campaign event only
     * once this is true.
     */
    public boolean mPlayerIDSet = false;
    /**
     * These two ids are read as strings from intent extras and cleared after $campaign_received is
     * attempted.
     */
    public String mMixpanelCampaignID = null;
    public String mMixpanelMessageID = null;
	
	
	
	
	public void addCustomDimension(int index, String name, String value) 
	{
		if(customDimensionNames == null)
		{
			customDimensionNames = new TreeMap<Integer, String>();
		}

		if(customDimensionValues == null)
		{
			customDimensionValues = new HashMap<String, String>();
		}
				
		customDimensionNames.put(index, name);
		customDimensionValues.put(name, value);

		//  if we've already integrated the session, add the custom dimension as a super property
		if(sessionIntegrated)
		{
			// The value was stored above, so this mainly pushes it to the live client through
			// updateSuperProperties.
			setCustomDimension(index, value);
		}
	}

	public void callFlush()
	{
		if(sessionIntegrated)
		{
			mMixpanel.flush();
		}
	}
	
	public void callReset()
	{
		if(sessionIntegrated)
		{
			//  Clear superproperties, reset the message queue, reidentify, and flush

			//  reset the mixpanel session
			final MixpanelClient client = mMixpanel;
			// The store is cleared first so that the re-identify and flush below carry no old
			// super properties.
			final SuperPropertiesStore superProperties = client.superProperties;
			superProperties.clear();

			final MessageWorker messageWorker = client.getMessageWorker();
			// The reset task is keyed by the client's token and handed straight to the worker
			// through runMessage.
			final MessageWorker.ResetTask resetTask = new MessageWorker.ResetTask(client.token);
			final Message message = Message.obtain();
			message.what = 7;
			message.obj = resetTask;
			messageWorker.worker.runMessage(message);
			// Re-identifies under the current distinct id so later events keep the same identity
			// after the reset.
			client.identify(client.getDistinctId(), false);
			client.sessionState.referrer = null;
			client.sessionState.count = 0;
			// The pending event list is replaced with an empty array and saved, so events queued
			// before the reset are not sent.
			client.pendingEvents.setAll(new JSONArray());
			client.pendingEvents.save();


			client.flush();

		}
	}

	public boolean isSessionIntegrated()
	{
		return sessionIntegrated;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		mActivity = activity;
		
        final Intent cur_intent = mActivity.getIntent();
        // The launch intent is treated like a new one, so the first onResume reads its extras.
        if (cur_intent != null) {
            mNewIntentCalled = true;
        }
	}

	public void onNewIntent(Activity activity, Intent intent)
	{
        mNewIntentCalled = true;		
	}
				
	public void onPause() 
	{
		if(sessionIntegrated)
		{
			mMixpanel.flush();
		}
	}

	public void onResume() 
	{
        final Intent cur_intent = this.mActivity.getIntent();
        // The flag is cleared after reading, so a later resume with the same intent cannot restore
        // ids that trackEvent has already cleared.
        if (cur_intent != null && mNewIntentCalled) {
            final Bundle extras = cur_intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("mp_campaign_id"))
                    mMixpanelCampaignID = extras.getString("mp_campaign_id");
                if (extras.containsKey("mp_message_id"))
                    mMixpanelMessageID = extras.getString("mp_message_id");
            }
            mNewIntentCalled = false;
        }
	}
				
	public void onStart(Activity activity) 
	{
		if(sessionIntegrated)
		{
			//  start the time on session clock for XP
			JSONObject currentProperties = new JSONObject();
			// Copies the current super properties into a scratch object only to test whether
			// Session is present.
			mMixpanel.superProperties.addSuperPropertiesInto(currentProperties);

			// If Session is present, $app_open is already being timed. For example, two onStart
			// calls without an onStop leave the first timer running.
			if( !currentProperties.has("Session"))
			{
				mMixpanel.timeEvent("$app_open");
			
				JSONObject superProperties = new JSONObject();
			
				try 
				{
					superProperties.put("Session", true);
				}
				catch(JSONException e)
				{
					Log.e(TAG, "Unable to add super properties to JSONObject", e);
				}

				mMixpanel.registerSuperProperties(superProperties);
			}
		}
	}
	
	public void onStop() 
	{
		if(sessionIntegrated)
		{
			//  end the timed $app_open event
			mMixpanel.track("$app_open");
			
			//  remove our Session super property until onStart is called again
			MixpanelClient client = mMixpanel;
			
			// Session is removed and persisted under the store's lock, and only when the user has
			// not opted out.
			if (!client.isOptedOut()) {
				SuperPropertiesStore superProperties = client.superProperties;
				synchronized (superProperties.lock) {
					superProperties.getSuperProperties().remove("Session");
					superProperties.persist();
				}
			}
			
			client.flush();
		}		
	}

	/**
	 * Obtains or replaces mMixpanel and registers one property, but leaves sessionIntegrated
	 * unchanged, so the other methods stay inactive.
	 */
	public void registerSuperProperties(final String mixPanelProjectToken, final String name, final String value)
	{
		mActivity.runOnUiThread(new Runnable() 
		{
		     public void run() 
		     {		    	 
		    	 System.gc();
		         System.runFinalization();
		         System.gc();
		    	 
		    	 // Both runnables lock the same game instance, so this method and startSession
		    	 // never obtain the client at the same time.
		    	 synchronized (LifeCycleEvents.getGameInstance())
		    	 {
			    	 try
					 {
						mMixpanel = MixpanelClient.getInstance(mActivity, mixPanelProjectToken);
						JSONObject superProperties = new JSONObject();
						superProperties.put(name, value);
						mMixpanel.registerSuperProperties(superProperties);
					 } 
					 catch (Exception e) 
					 {
						Log.e(TAG, "getInstance() Exception: " + e.toString());
						e.printStackTrace();
					 }
		    	 }
		     }
		});	
	}
	
	public void setCustomDimension(int index, final String value)
	{
		// Does nothing unless addCustomDimension ran first; an index with no registered name is
		// ignored.
		if(customDimensionValues != null)
		{
			final String name = customDimensionNames.get(index);
			
			if(name != null)
			{
				customDimensionValues.put(name, value);
									
				if(sessionIntegrated)
				{
					// The callback adds the captured name and value to the object it is given and
					// returns that same object.
					mMixpanel.updateSuperProperties(new SuperPropertyUpdate()
                    {
                        @Override
                        public JSONObject update(JSONObject superProperties) 
                        {
                        	try
                        	{
                        		superProperties.put(name, value);
                        	}
                        	catch(JSONException jsonex)
                        	{
                        		Log.e(TAG, "Can't write " + name + " super property", jsonex);
                        		jsonex.printStackTrace();
                        	}
                        		
                           return superProperties;
                        }
                    });					
				}
			}
		}
	}
	
	public void setPlayerID(String id)
	{
		if(sessionIntegrated)
		{
	 	    // A non-empty id identifies both events and the people profile. A null or empty id
	 	    // keys the people profile by the existing distinct id instead.
	 	    if (id != null && id.length() != 0) 
	 	    {
                mMixpanel.identify(id, true);
                mMixpanel.people.identify(id);
	 	    }
	 	    else 
	 	    {
	 	        final String uniqueDeviceId = mMixpanel.getDistinctId();
                mMixpanel.people.identify( uniqueDeviceId);
	 	    }

            //  note that the player ID has been set
            mPlayerIDSet = true;
		}		
	}
	
	public void setPlayerIDAlias(String id)
	{
		if(sessionIntegrated)
		{
	 	    if (id != null && id.length() != 0) 
	 	    {
                // Links the new id to the current distinct id. mPlayerIDSet becomes true even when
                // id is empty and no alias is made.
                mMixpanel.alias(id, mMixpanel.getDistinctId());
	 	    }

            //  note that the player ID has been set
            mPlayerIDSet = true;
		}		
	}
		
	public void setProfileString(String name, String value)
	{
		if(sessionIntegrated)
		{
			mMixpanel.people.set(name, value);
		}
	}

	public void setProfileValue(String name, long value)
	{
		if(sessionIntegrated)
		{
			mMixpanel.people.set(name, value);
		}
	}

	public void setPushNotificationID(String id)
	{
		if(sessionIntegrated)
		{
			mMixpanel.people.setPushRegistrationId(id);
		}		
	}
	
	public void startSession(final String mixPanelProjectToken) 
	{       
	     mActivity.runOnUiThread(new Runnable() 
	     {
	    	 public void run()
	    	 {
	    		 System.gc();
	    		 System.runFinalization();
	    		 System.gc();
		
	    		 synchronized (LifeCycleEvents.getGameInstance())
		    	 {

	    			 try
					 {
						mMixpanel = MixpanelClient.getInstance(mActivity, mixPanelProjectToken);

						//  submit any custom dimensions as super properties
						if(customDimensionNames != null)
						{
							JSONObject superProperties = new JSONObject();
						
							// Dimensions whose value is null are skipped. For example, {2:"Tier",
							// 1:"Mode"} with only Tier set registers just Tier.
							Iterator<String> it = customDimensionNames.values().iterator();
	
							while (it.hasNext()) 
							{            
								final String name = it.next();
								final String value = customDimensionValues.get(name);
																				
								if(value != null)
								{
									superProperties.put(name, value);
								}
							}
						
							mMixpanel.registerSuperProperties(superProperties);
						}
	    				
						// Reached only if getInstance and registration do not throw; otherwise the
						// session stays inactive.
						sessionIntegrated = true;
					 } 
					 catch (Exception e) 
					 {
						Log.e(TAG, "getInstance() Exception: " + e.toString());
						e.printStackTrace();
					 }
		    	 }
	    	 } 
	     });
	}
	
	public void timeEvent(String name)
	{
		if(sessionIntegrated)
		{
			mMixpanel.timeEvent(name);
		}
	}
	
	public void trackEvent(String id, Bundle data) 
	{
		if(sessionIntegrated)
		{
	        // All three conditions are required. Extras of "12" and "34" become the integers
	        // campaign_id 12 and message_id 34.
	        if (mPlayerIDSet && (mMixpanelCampaignID != null) && (mMixpanelMessageID != null)) 
	        {
                try {
                    final JSONObject messageProps = new JSONObject();
                    messageProps.put("campaign_id", Integer.valueOf(mMixpanelCampaignID).intValue());
                    messageProps.put("message_id", Integer.valueOf(mMixpanelMessageID).intValue());
                    messageProps.put("message_type", "push");
                    final String event_name = "$campaign_received";
                    if (!mMixpanel.isOptedOut()) {
                        mMixpanel.track(event_name, messageProps, false);
                    }
                    // Cleared after the attempt, even when opted out, so the campaign is reported
                    // at most once.
                    mMixpanelCampaignID = null;
                    mMixpanelMessageID = null;

                    //  Flush out $campaign_received immediately, in case player resets without restarting
                    mMixpanel.flush();
                }
                catch(JSONException e) 
                {
                    Log.e(TAG, "Error setting push notification property ", e);
                    e.printStackTrace();
                }
            }
			
			// With no bundle, props stays null and the event is tracked without properties.
			JSONObject props = null;
			
			if(data != null)
			{
				props = new JSONObject();
				
				Set<String> keys = data.keySet();

				for (String key : keys) 
				{
					try 
					{
						// Every bundle value is stored as its string form, so an int 5 becomes
						// "5".
						props.put(key, data.get(key).toString());					
					} 
					catch(JSONException e) 
					{
						Log.e(TAG, "Error setting property \"" + key + "\"", e);
						e.printStackTrace();
					}
				}				
			}
			
			if (!mMixpanel.isOptedOut()) {
				mMixpanel.track(id, props, false);
			}
		}
	}
	
	public void trackPurchase(double amount, Bundle data) 
	{
		if(sessionIntegrated)
		{
			JSONObject props = new JSONObject();
			
			if(data != null)
			{				
				Set<String> keys = data.keySet();

				for (String key : keys) 
				{
					try 
					{
						props.put(key, data.get(key).toString());					
					} 
					catch(JSONException e) 
					{
						Log.e(TAG, "Error setting property" + "\"" + key + "\"", e);
						e.printStackTrace();
					}
				}				
			}
			
			final MixpanelClient.PeopleApi people = mMixpanel.people;
			
			if (!mMixpanel.isOptedOut()) {
				final Date now = new Date();
				// Produces UTC time to the second with no zone suffix, in the $time format used
				// below.
				final DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));


				try {
					final JSONObject dataObj = new JSONObject();
					dataObj.put("$amount", amount);
					dataObj.put("$time", iso8601Format.format(now));
					// Bundle keys are copied after $amount and $time, so a bundle key named
					// $amount or $time replaces those values.
					for (final Iterator<String> iter = props.keys(); iter.hasNext(); ) {
						final String key = iter.next();
						dataObj.put(key, props.get(key));
					}

					// The combined amount, time and bundle properties go to people.trackRaw under
					// $transactions.
					people.trackRaw("$transactions", dataObj);

				} catch (final JSONException e) {
					MPLogger.error("MixpanelAPI.API", "Exception creating new charge", e);
				}
			}
			
		}
	}

	/**
	 * Used as the log tag in every Log.e call here.
	 */
	private static final String TAG = CDMixPanelGlue.class.getSimpleName();
	private static final boolean DEBUG = false;
}

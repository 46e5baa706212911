/*
 * Turns an alarm broadcast into a posted notification. The intent extras supply the text, a
 * priority name, a channel ID and a notification ID, and tapping the notification opens
 * StaticLibLoader. A partial wakelock is held across onReceive, and the priority name is mapped
 * through a static lowercase table. The NotificationManager is fetched on first use and kept in a
 * field.
 */
package com.dorralio.mynba2k22;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import d.h.b.g_2;
import d.h.b.h;
import d.h.c.a;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CDAlarmReceiver extends BroadcastReceiver
{
	private static final boolean DEBUG = false;
	private static final String TAG = "CDAlarmReceiver";

	private NotificationManager mNotificationManager;

	/**
	 * Keys are lower case; values are the notification priorities of those names.
	 */
	private static final Map<String, Integer> mPriority = createPriorityMap();
	/**
	 * Lookups lowercase the name with Locale.ROOT first. So "Low" becomes "low" and yields
	 * PRIORITY_LOW, while "urgent" is not in the map and takes the fallback.
	 */
	private static Map<String, Integer> createPriorityMap()
	{
		HashMap<String, Integer> m = new HashMap<String, Integer>();
		m.put("max", Notification.PRIORITY_MAX);
		m.put("high", Notification.PRIORITY_HIGH);
		m.put("default", Notification.PRIORITY_DEFAULT);
		m.put("low", Notification.PRIORITY_LOW);
		m.put("min", Notification.PRIORITY_MIN);
		return m;
	}

	/**
	 * Passes a null channel ID. It is used only below Android O, where no channel is given to the
	 * builder.
	 */
	private h deprecatedNotificationBuilder(Context context)
	{
		return new h(context, null);
	}

	@Override
	public void onReceive(Context context, Intent receivedIntent)
	{
		// Hold a partial wakelock so the device doesn't go to sleep before the notification is posted;
		// it is released once we're done.
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		wl.acquire();
		
		try
		{
			// read the alarm extras
			Bundle msg = receivedIntent.getExtras();
			String messageString = msg.getString("message");
			String messagePriority = msg.getString("priority");
			String channelID = msg.getString("channelID");
			// Bundle.getInt returns 0 when "id" is absent, and the getString calls above return
			// null for missing keys.
			int messageID = msg.getInt("id");

			if (messageString != null)
			{
				// FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing StaticLibLoader
				// forward instead of stacking a new one. Request code 0 with FLAG_UPDATE_CURRENT
				// makes every notification from this receiver share one PendingIntent.
				Intent launcherActivityIntent = new Intent(context, StaticLibLoader.class);
				launcherActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent piLaunchActivity = PendingIntent.getActivity(context, 0, launcherActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				h builder;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					builder = new h(context, channelID);
				}
				else
				{
					builder = deprecatedNotificationBuilder(context);
				}
				// The app name, icon and color are looked up by resource name at runtime.
				// getIdentifier returns 0 for a missing name, so renaming one of these resources
				// goes wrong only at runtime, not at build time.
				builder.d(context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName())));
				builder.c(messageString);
				builder.f(Notification.FLAG_AUTO_CANCEL, true);
				builder.h(0xFF0000, 300, 2000);
				builder.g = piLaunchActivity;
				// Unknown priority names fall back to high priority
				builder.j = mPriority.containsKey(messagePriority.toLowerCase(Locale.ROOT)) ? mPriority.get(messagePriority.toLowerCase(Locale.ROOT)) : Notification.PRIORITY_HIGH;
				g_2 bigTextStyle = new g_2();
				bigTextStyle.d(messageString);
				builder.k(bigTextStyle);
				builder.t = channelID;                
                builder.v.icon = context.getResources().getIdentifier("ic_silhouette", "mipmap", context.getPackageName());
                builder.r = a.b(context, context.getResources().getIdentifier("cd_notification_color", "color", context.getPackageName()));

				if (mNotificationManager == null)
				{
					mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				// messageID is used as the notification ID, so a second alarm with the same id
				// replaces the earlier notification rather than adding another.
				mNotificationManager.notify(messageID, builder.a());

				if (DEBUG) Log.i(TAG, "Queued Notification id(" + messageID + ") msg(" + messageString + ")");
			}
			else
			{
				Log.e("CDAlarmReceiver", "CDAlarmReceiver.onReceive() message is null!");
			}
		}
		catch (Exception e)
		{
			Log.e("CDAlarmReceiver", "CDAlarmReceiver.onReceive Exception: " + e.getMessage());
			e.printStackTrace();
		}

		// Reached after either branch and after any caught Exception, so the lock taken at the
		// start is released.
		wl.release();
	}
}

/*
 * Checks local notifications, their channels and the progress notification against Robolectric's
 * alarm and notification shadows. localNotificationRegister sets an AlarmManager alarm whose
 * PendingIntent targets CDAlarmReceiver, carrying the message, id, channel and priority as extras.
 * Firing that alarm lets the receiver post the notification. Notification ids carry over to new
 * activity instances and are reset by localNotificationRemoveAll. The progress notification uses
 * id 9001 and is updated through main-thread posts, so each step idles the main looper before
 * reading it.
 */
package com.dorralio.mynba2k22;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private StaticLibLoader app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void start() {
        app = Robolectric.buildActivity(StaticLibLoader.class).setup().get();
        Context ctx = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Recovers the Intent saved in the alarm's PendingIntent, which carries the extras the
     * receiver reads.
     */
    private Intent firedIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /**
     * Returns null when no scheduled alarm carries this message.
     */
    private Intent alarmFor(String message) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (message.equals(firedIntent(alarm).getStringExtra("message")))
                return firedIntent(alarm);
        return null;
    }

    @Test
    public void registerSchedulesAlarmsWithIdsKeptAcrossRuns() {
        long before = System.currentTimeMillis();
        // The four numbers are read as days, hours, minutes and seconds; with the last flag set,
        // the same numbers give a repeating interval.
        app.localNotificationRegister("Come back", "T", "news", "low", 1, 2, 3, 4, false);
        app.localNotificationRegister("Daily", "T", "news", "high", 0, 0, 0, 30, true);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());

        // The one-shot alarm is expected second in the list and the 30-second repeating one first.
        ShadowAlarmManager.ScheduledAlarm once = scheduled.get(1);
        // 1 day, 2 hours, 3 minutes and 4 seconds: (26 * 3600 + 184) * 1000 = 93,784,000 ms, so
        // the trigger must fall between that span added to the times before and after registering.
        long span = ((1 * 24 + 2) * 3600 + 3 * 60 + 4) * 1000L;
        assertTrue(once.getTriggerAtMs() >= before + span && once.getTriggerAtMs() <= System.currentTimeMillis() + span);
        assertEquals(0, once.getIntervalMs());
        Intent intent = firedIntent(once);
        assertEquals(CDAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Come back", intent.getStringExtra("message"));
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals("news", intent.getStringExtra("channelID"));
        assertEquals("low", intent.getStringExtra("priority"));

        ShadowAlarmManager.ScheduledAlarm repeating = scheduled.get(0);
        assertEquals(30000L, repeating.getIntervalMs());
        // Ids rise per registration: the first alarm got 1 and this one 2.
        assertEquals(2, firedIntent(repeating).getIntExtra("id", 0));

        // A new run of the app reads the kept ids and goes on past the highest.
        StaticLibLoader again = Robolectric.buildActivity(StaticLibLoader.class).setup().get();
        again.localNotificationRegister("Third", "T", "news", "min", 0, 1, 0, 0, false);
        assertEquals(3, alarmFor("Third").getIntExtra("id", 0));

        // A shown notification is added so the test can see removeAll cancel notifications as well
        // as alarms.
        notifications.notify(7, new Notification());
        again.localNotificationRemoveAll();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        again.localNotificationRegister("Fresh", "T", "news", "min", 0, 1, 0, 0, false);
        // After removeAll the kept ids are gone, so numbering restarts at 1.
        assertEquals(1, alarmFor("Fresh").getIntExtra("id", 0));
    }

    /**
     * Builds the same extras a scheduled alarm carries, so the receiver can be called directly.
     */
    private Intent alarmIntent(String message, String priority, int id) {
        Intent intent = new Intent(app, CDAlarmReceiver.class);
        intent.putExtra("message", message);
        intent.putExtra("priority", priority);
        intent.putExtra("channelID", "news");
        intent.putExtra("id", id);
        return intent;
    }

    @Test
    public void receiverPostsTheNotification() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The host fires the scheduled alarm at the receiver that the manifest declares.
        app.localNotificationRegister("Your team awaits", "T", "news", "Low", 0, 0, 0, 5, false);
        // fireAlarm sends the saved PendingIntent, and idling the looper lets the receiver run and
        // post.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(firedIntent(alarm).getIntExtra("id", 0));
        assertEquals(ctx.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("Your team awaits", shadowOf(posted).getContentText());
        assertEquals("Your team awaits", shadowOf(posted).getBigText());
        // "Low" is matched regardless of case and gives priority -1, the low level.
        assertEquals(-1, posted.priority);
        assertEquals("news", posted.getChannelId());
        assertEquals(ctx.getColor(R.color.cd_notification_color), posted.color);
        assertEquals(R.mipmap.ic_silhouette, posted.icon);
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification reopens the launcher activity; FLAG_AUTO_CANCEL clears it on
        // that tap.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(StaticLibLoader.class.getName(), tap.getComponent().getClassName());

        // Unknown priorities post as high; a null message posts nothing.
        new CDAlarmReceiver().onReceive(ctx, alarmIntent("Other", "urgent", 6));
        assertEquals(1, shadowOf(notifications).getNotification(6).priority);
        new CDAlarmReceiver().onReceive(ctx, alarmIntent(null, "low", 8));
        assertNull(shadowOf(notifications).getNotification(8));
    }

    @Test
    public void channelsAndTheirState() {
        Bundle channels = new Bundle();
        channels.putString("ID0", "news");
        channels.putString("NAME0", "News");
        channels.putString("DESCRIPTION0", "Game news");
        channels.putString("ID1", "rewards");
        channels.putString("NAME1", "Rewards");
        channels.putString("DESCRIPTION1", "Daily rewards");
        // Channels come from numbered keys (ID0, NAME0, DESCRIPTION0, then ID1 and so on), each
        // created with high importance; a separate progress channel is added alongside them.
        app.initChannels(channels);

        NotificationChannel news = notifications.getNotificationChannel("news");
        assertEquals("News", news.getName());
        assertEquals("Game news", news.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, news.getImportance());
        assertEquals("Rewards", notifications.getNotificationChannel("rewards").getName());
        assertEquals(app.getString(R.string.PROGRESS_NOTIFICATIONS),
                notifications.getNotificationChannel("NOTIFICATION_CHANNEL_PROGRESS").getDescription());

        // A missing channel, or one at IMPORTANCE_NONE, reads as disabled. An empty id asks only
        // whether the app's notifications are on, and turning those off disables every channel.
        assertTrue(app.isNotificationChannelEnabled("news"));
        assertFalse(app.isNotificationChannelEnabled("missing"));
        notifications.createNotificationChannel(new NotificationChannel("muted", "Muted", NotificationManager.IMPORTANCE_NONE));
        assertFalse(app.isNotificationChannelEnabled("muted"));
        assertTrue(app.isNotificationChannelEnabled(""));
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(app.isNotificationChannelEnabled(""));
        assertFalse(app.isNotificationChannelEnabled("news"));
    }

    @Test
    public void progressNotification() throws InterruptedException {
        ShadowNotificationManager shadow = shadowOf(notifications);
        // The engine's thread bumps before the main thread has made the notification.
        Thread engine = new Thread(() -> {
            app.showProgressDialog("Downloading roster", 200, true);
            app.bumpProgressDialog(10);
        });
        engine.start();
        // Joining makes both engine-thread calls finish before the main looper runs the posted
        // work.
        engine.join();
        shadowOf(getMainLooper()).idle();
        Notification shown = shadow.getNotification(9001);
        assertEquals("Downloading roster", shadowOf(shown).getContentText());
        assertEquals("NOTIFICATION_CHANNEL_PROGRESS", shown.getChannelId());
        // The first shown notification reports 0, because the bump of 10 is still pending.
        assertEquals(0, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // The bump made before the notification existed is added with the next one.
        app.bumpProgressDialog(5);
        shadowOf(getMainLooper()).idle();
        shown = shadow.getNotification(9001);
        assertEquals(200, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // The held 10 plus this 5 gives 15 out of a maximum of 200.
        assertEquals(15, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        app.setProgressDialogMessage("Installing");
        shadowOf(getMainLooper()).idle();
        assertEquals("Installing", shadowOf(shadow.getNotification(9001)).getContentText());

        app.hideProgressDialog();
        shadowOf(getMainLooper()).idle();
        // Hiding cancels notification 9001 outright.
        assertNull(shadow.getNotification(9001));

        app.showProgressDialog("", 100, false);
        shadowOf(getMainLooper()).idle();
        // An empty message falls back to the PROGRESS string.
        assertEquals(app.getString(R.string.PROGRESS), shadowOf(shadow.getNotification(9001)).getContentText());
    }
}

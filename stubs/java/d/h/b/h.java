// Stand-in for the androidx notification builder (obfuscated name d.h.b.h): keeps what it is
// given and hands it on to android.app.Notification.Builder when a() builds.
package d.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class h {
    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mText;
    private g_2 mStyle;
    private int mProgressMax;
    private int mProgress;
    private boolean mIndeterminate;
    private boolean mHasProgress;
    private int mLightArgb;
    private int mLightOn;
    private int mLightOff;
    private boolean mHasLights;
    private int mFlagsOff;

    /** The content intent. */
    public PendingIntent g;
    /** The priority. */
    public int j;
    /** The accent colour. */
    public int r;
    /** The channel id. */
    public String t;
    /** The notification whose icon and flags are set. */
    public Notification v = new Notification();

    public h(Context context, String channelId) {
        mContext = context;
        t = channelId;
        v.when = System.currentTimeMillis();
    }

    /** Content text. */
    public h c(CharSequence text) {
        mText = text;
        return this;
    }

    /** Content title. */
    public h d(CharSequence title) {
        mTitle = title;
        return this;
    }

    /** Priority. */
    public h e(int priority) {
        j = priority;
        return this;
    }

    /** Sets or clears a flag. */
    public h f(int flag, boolean on) {
        if (on) {
            v.flags |= flag;
            mFlagsOff &= ~flag;
        } else {
            v.flags &= ~flag;
            mFlagsOff |= flag;
        }
        return this;
    }

    /** Lights. */
    public h h(int argb, int onMs, int offMs) {
        mLightArgb = argb;
        mLightOn = onMs;
        mLightOff = offMs;
        mHasLights = true;
        return this;
    }

    /** Progress. */
    public h i(int max, int progress, boolean indeterminate) {
        mProgressMax = max;
        mProgress = progress;
        mIndeterminate = indeterminate;
        mHasProgress = true;
        return this;
    }

    /** Style. */
    public h k(g_2 style) {
        mStyle = style;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(mContext, t) : new Notification.Builder(mContext);
        // Of v, only when and icon reach the platform builder, and its flags are merged at the
        // end. NotificationCompat.Builder also passes on the sound, vibration, lights, defaults
        // and delete intent set on its notification.
        builder.setWhen(v.when)
                .setContentTitle(mTitle)
                .setContentText(mText)
                .setContentIntent(g)
                .setPriority(j)
                .setColor(r)
                .setSmallIcon(v.icon);
        if (mStyle != null)
            builder.setStyle(new Notification.BigTextStyle().bigText(mStyle.a));
        if (mHasProgress)
            builder.setProgress(mProgressMax, mProgress, mIndeterminate);
        if (mHasLights)
            builder.setLights(mLightArgb, mLightOn, mLightOff);
        Notification notification = builder.build();
        notification.flags = (notification.flags | v.flags) & ~mFlagsOff;
        return notification;
    }
}

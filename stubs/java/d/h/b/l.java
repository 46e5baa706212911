// Stand-in for the androidx notification manager helper (obfuscated name d.h.b.l): tells whether
// the app's notifications are enabled, through android.app.NotificationManager.
package d.h.b;

import android.app.NotificationManager;
import android.content.Context;

public class l {
    private final NotificationManager mManager;

    public l(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean a() {
        return mManager.areNotificationsEnabled();
    }
}

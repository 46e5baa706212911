// Stand-in for FirebaseApp (obfuscated name b.e.c.g_2): b() the default app, made on first use
// from the running application.
package b.e.c;

import android.content.Context;

public class g_2 {
    private static g_2 sDefault;
    public final Context context;

    private g_2(Context context) {
        this.context = context;
    }

    public static synchronized g_2 b() {
        if (sDefault == null)
            sDefault = new g_2(android.app.ActivityThread.currentApplication());
        return sDefault;
    }
}

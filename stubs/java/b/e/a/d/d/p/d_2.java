// Stand-in for the Play services helpers (obfuscated name b.e.a.d.d.p.d_2) that the review flow
// uses: enable a component, and a task already failed with an exception.
package b.e.a.d.d.p;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import b.e.a.e.a.h.n;
import b.e.a.e.a.h.q;

public class d_2 {
    public static void I(PackageManager packageManager, ComponentName component, int state) {
        if (packageManager.getComponentEnabledSetting(component) != state)
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }

    public static <T> q<T> e(Exception exception) {
        n<T> source = new n<>();
        source.setException(exception);
        return source.a;
    }
}

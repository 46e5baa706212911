// Stand-in for androidx's checks (obfuscated name d.h.b.b_2): d() an argument check, f() a null
// check, s() the intent that goes to an activity's declared parent.
package d.h.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class b_2 {
    public static void d(boolean valid, String message) {
        if (!valid)
            throw new IllegalArgumentException(message);
    }

    public static <T> T f(T reference, String message) {
        if (reference == null)
            throw new NullPointerException(message);
        return reference;
    }

    public static Intent s(Activity activity) {
        Intent parent = activity.getParentActivityIntent();
        if (parent != null)
            return parent;
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            String name = info.metaData != null ? info.metaData.getString("android.support.PARENT_ACTIVITY") : null;
            if (name == null)
                return null;
            if (name.charAt(0) == '.')
                name = activity.getPackageName() + name;
            // This always gives a plain component intent, whereas androidx NavUtils uses
            // Intent.makeMainActivity when the parent declares no parent of its own.
            return new Intent().setComponent(new ComponentName(activity, name));
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}

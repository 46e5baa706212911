// Stand-in for the billing library's logger: e() information, f() warnings.
package b.e.a.d.i.n;

import android.util.Log;

public class a {
    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

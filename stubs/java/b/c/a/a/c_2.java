// Stand-in for the billing client (obfuscated name b.c.a.a.c_2): b() whether it is connected,
// a() consumes a purchase, c() launches the purchase flow.
package b.c.a.a;

import android.app.Activity;

public abstract class c_2 {
    public abstract boolean b();

    public abstract void a(h params, i listener);

    public abstract g_2 c(Activity activity, f_2 params);
}

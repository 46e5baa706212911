// Stand-in for the billing client's broadcast manager: a the context, b the receiver of the
// store's PURCHASES_UPDATED broadcast.
package b.c.a.a;

import android.content.Context;

public class x {
    public final Context a;
    public final w b;

    x(Context context, d_2 client) {
        a = context;
        b = new w(this, client);
    }
}

// Stand-in for Play Core's review service client (obfuscated name b.e.a.e.a.f.i). It looks for
// the Play Store's review service as the store is found on a device; b_4 is null when none
// resolves, and the caller then fails the request itself.
package b.e.a.e.a.f;

import android.content.Context;
import android.content.Intent;

public class i {
    public static final b.e.a.e.a.d.f_2 a = new b.e.a.e.a.d.f_2("ReviewService");
    static final String ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";
    static final String STORE = "com.android.vending";

    /** The package asking for a review. */
    public final String c;
    /** The connection to the review service, or null. */
    public final ReviewServiceConnection b_4;

    public i(Context context) {
        c = context.getPackageName();
        Intent intent = new Intent(ACTION).setPackage(STORE);
        b_4 = context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                ? null : new ReviewServiceConnection(context, intent);
    }
}

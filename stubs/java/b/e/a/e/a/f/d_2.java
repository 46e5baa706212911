// Stand-in for Play Core's review manager (obfuscated name b.e.a.e.a.f.d_2): a is the review
// service, b the main-thread handler for flow results.
package b.e.a.e.a.f;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public final i a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public d_2(i service) {
        a = service;
    }
}

package b.e.a.d.h.k;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public interface b_2 extends b.e.a.d.d.k.a<b_2> {
    @RecentlyNonNull
    String E();

    @RecentlyNonNull
    Uri G1();

    @RecentlyNonNull
    String P0();

    /**
     * S is the only getter here that may return null, so callers must check it.
     */
    @RecentlyNullable
    b.e.a.d.h.c_2 S();

    long V();

    @RecentlyNonNull
    String V0();

    long b0();

    long j0();

    @RecentlyNonNull
    String p1();

    @RecentlyNonNull
    Uri z0();
}

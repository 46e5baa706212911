/*
 * Declares the element type of the list that a.A1 returns: five non-null strings, three longs, two
 * ints and a boolean.
 */
package b.e.a.d.h.k;

import androidx.annotation.RecentlyNonNull;

public interface c_2 extends app.services.client.sdk.common.data.FreezableData<c_2> {
    int D1();

    @RecentlyNonNull
    String P();

    long c0();

    boolean d0();

    @RecentlyNonNull
    String g0();

    long g1();

    int h1();

    @RecentlyNonNull
    String o1();

    long s1();

    @RecentlyNonNull
    String v0();

    @RecentlyNonNull
    String y1();
}

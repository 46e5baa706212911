/*
 * Declares accessors for four non-null strings, two non-null Uris, three longs, and a Player from
 * S that may be null.
 */
package b.e.a.d.h.k;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public interface b_2 extends app.services.client.sdk.common.data.FreezableData<b_2> {
    @RecentlyNonNull
    String E();

    @RecentlyNonNull
    Uri G1();

    @RecentlyNonNull
    String P0();

    @RecentlyNullable
    app.games.player.Player S();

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

/*
 * Declares five accessors: a non-null list of c_2 entries, two non-null strings, a non-null Uri
 * and an int.
 */
package b.e.a.d.h.k;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

public interface a extends app.services.client.sdk.common.data.FreezableData<a> {
    @RecentlyNonNull
    ArrayList<c_2> A1();

    @RecentlyNonNull
    String B1();

    int G0();

    @RecentlyNonNull
    Uri f();

    @RecentlyNonNull
    String o();
}

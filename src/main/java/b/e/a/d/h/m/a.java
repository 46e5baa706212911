/*
 * Parcelable accessor pair whose W returns a non-null c_2 and whose n1 returns a non-null b_2;
 * FreezableData is typed with a itself.
 */
package b.e.a.d.h.m;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public interface a extends Parcelable, app.services.client.sdk.common.data.FreezableData<a> {

    @RecentlyNonNull
    c_2 W();

    @RecentlyNonNull
    b_2 n1();

}

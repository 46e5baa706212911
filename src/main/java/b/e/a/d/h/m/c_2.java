/*
 * Declares a Parcelable record: a non-null Game, a non-null Player, four non-null strings, three
 * longs, a float and a boolean, plus a Uri and two strings that may be null.
 */
package b.e.a.d.h.m;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepName;

public interface c_2 extends Parcelable, app.services.client.sdk.common.data.FreezableData<c_2> {

    @RecentlyNonNull
    games.data.Game D();

    long D0();

    @RecentlyNonNull
    app.games.player.Player E0();

    @RecentlyNullable
    String K();

    long T0();

    float Z0();

    long d1();

    @RecentlyNonNull
    String e();

    /**
     * Deprecated and may return null, unlike getTitle, so callers must handle a missing value.
     */
    @Deprecated
    @RecentlyNullable
    @KeepName
    String getCoverImageUrl();

    @RecentlyNonNull
    String getTitle();

    @RecentlyNonNull
    String m1();

    @RecentlyNullable
    Uri q0();

    boolean u1();

    @RecentlyNonNull
    String x1();

}

package b.e.a.d.h.m;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepName;

public interface c_2 extends Parcelable, b.e.a.d.d.k.a<c_2> {

    @RecentlyNonNull
    b.e.a.d.h.b_2 D();

    long D0();

    @RecentlyNonNull
    b.e.a.d.h.c_2 E0();

    /**
     * K, q0 and the deprecated getCoverImageUrl may return null; every other object getter is
     * annotated non-null.
     */
    @RecentlyNullable
    String K();

    long T0();

    float Z0();

    long d1();

    @RecentlyNonNull
    String e();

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

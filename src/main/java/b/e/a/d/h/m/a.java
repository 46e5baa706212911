package b.e.a.d.h.m;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

/**
 * W and n1 are both annotated non-null, so callers need no null check.
 */
public interface a extends Parcelable, b.e.a.d.d.k.a<a> {

    @RecentlyNonNull
    c_2 W();

    @RecentlyNonNull
    b_2 n1();

}

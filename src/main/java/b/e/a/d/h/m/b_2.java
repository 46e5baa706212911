/*
 * Marker type that adds nothing to Parcelable; a.n1 in this package returns it.
 */
package b.e.a.d.h.m;

import android.os.Parcelable;

public interface b_2 extends Parcelable {
}

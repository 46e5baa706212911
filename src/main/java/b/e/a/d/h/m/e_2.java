/*
 * Rebuilds a SnapshotContentsEntity: the loop reads header ints up to the end that N returned,
 * reads id 1 through o, sends other ids to M, and then calls w with that end.
 */
package b.e.a.d.h.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.snapshot.SnapshotContentsEntity;

public final class e_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        b.e.a.d.e.a contents = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits, so header 0x00080001 gives id 1; if id 1 is
            // absent, contents stays null.
            if ((char)header != 1) {
                com.facebook.common.a.M(parcel, header);
            } else {
                contents = com.facebook.common.a.o(parcel, header, b.e.a.d.e.a.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, end);
        return new SnapshotContentsEntity(contents);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotContentsEntity[size];
    }
}

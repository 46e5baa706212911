/*
 * Rebuilds a SnapshotEntity from two nested parcelables, each read through o with its own CREATOR;
 * the loop stops at the end that N returned, and w is then called with it.
 */
package b.e.a.d.h.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

public final class f_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        SnapshotMetadataEntity meta = null;
        SnapshotContentsEntity content = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char)header;
            // Ids other than 1 and 3, including 2, fall to M; a header of 0x00100003 casts to 3
            // and fills content.
            if (c != 1) {
                if (c != 3) {
                    com.facebook.common.a.M(parcel, header);
                } else {
                    content = com.facebook.common.a.o(parcel, header, SnapshotContentsEntity.CREATOR);
                }
            } else {
                meta = com.facebook.common.a.o(parcel, header, SnapshotMetadataEntity.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, end);
        // A missing id leaves its part null, and a repeated id keeps the last value read.
        return new SnapshotEntity(meta, content);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotEntity[size];
    }
}

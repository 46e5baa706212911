/*
 * Rebuilds a SnapshotMetadataChangeEntity: the loop reads header ints until the end that N
 * returned, fills five locals from ids 1, 2, 4, 5 and 6, sends other ids to M, and then calls w
 * with that end.
 */
package b.e.a.d.h.m;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public final class g_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        String description = null;
        // These longs are boxed and filled from J, so an absent id 2 or 6 reaches the constructor
        // as null instead of 0.
        Long playedTime = null;
        BitmapTeleporter coverImageTeleporter = null;
        Uri coverImageUri = null;
        Long progressValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Id 3 has no case, so it goes to default like any unknown id; a header of 0x00040002
            // casts to 2 and sets playedTime.
            switch ((char)header) {
                case 1:
                    description = com.facebook.common.a.p(parcel, header);
                    // Each case ends with continue, which returns to the position check; without
                    // it, control would fall through into the next case.
                    continue;
                case 2:
                    playedTime = com.facebook.common.a.J(parcel, header);
                    continue;
                case 4:
                    coverImageUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    continue;
                case 5:
                    coverImageTeleporter = com.facebook.common.a.o(parcel, header, BitmapTeleporter.CREATOR);
                    continue;
                case 6:
                    progressValue = com.facebook.common.a.J(parcel, header);
                    continue;
                default:
                    com.facebook.common.a.M(parcel, header);
                    continue;
            }
        }
        com.facebook.common.a.w(parcel, end);
        // Argument order differs from id order: coverImageTeleporter (id 5) is passed before
        // coverImageUri (id 4).
        return new SnapshotMetadataChangeEntity(description, playedTime, coverImageTeleporter, coverImageUri, progressValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotMetadataChangeEntity[size];
    }
}

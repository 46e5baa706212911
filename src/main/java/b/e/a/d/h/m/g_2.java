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
        String name = null;
        Long playedTime = null;
        BitmapTeleporter bt = null;
        Uri uri = null;
        Long progressValue = null;
        // Ids 1, 2, 4, 5 and 6 each set one value; id 3 and any unlisted id go to M. Absent fields
        // stay null, and a repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int j = parcel.readInt();
            switch ((char)j) {
                case 1:
                    name = com.facebook.common.a.p(parcel, j);
                    continue;
                case 2:
                    playedTime = com.facebook.common.a.J(parcel, j);
                    continue;
                case 4:
                    uri = com.facebook.common.a.o(parcel, j, Uri.CREATOR);
                    continue;
                case 5:
                    bt = com.facebook.common.a.o(parcel, j, BitmapTeleporter.CREATOR);
                    continue;
                case 6:
                    progressValue = com.facebook.common.a.J(parcel, j);
                    continue;
                default:
                    com.facebook.common.a.M(parcel, j);
                    continue;
            }
        }
        com.facebook.common.a.w(parcel, end);
        // Argument order differs from id order: bt (id 5) is passed before uri (id 4).
        return new SnapshotMetadataChangeEntity(name, playedTime, bt, uri, progressValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotMetadataChangeEntity[size];
    }
}

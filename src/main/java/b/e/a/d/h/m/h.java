package b.e.a.d.h.m;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

public final class h implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        // Absent ids keep these defaults: 0 for the longs, 0.0f for ft, false for field13 and null
        // for every object.
        long field9 = 0L;
        long field10 = 0L;
        long field14 = 0L;
        GameEntity ge = null;
        PlayerEntity pe = null;
        String id = null;
        Uri uri = null;
        String field6 = null;
        String t = null;
        String field8 = null;
        String id2 = null;
        String field15 = null;
        float ft = 0.0f;
        boolean field13 = false;
        while (parcel.dataPosition() < end) {
            int j = parcel.readInt();
            // Id 4 has no case, so it falls to the default branch like any unknown id; a repeated
            // id keeps its last value.
            switch ((char)j) {
                case 1:
                    ge = com.facebook.common.a.o(parcel, j, GameEntity.CREATOR);
                    continue;
                case 2:
                    pe = com.facebook.common.a.o(parcel, j, PlayerEntity.CREATOR);
                    continue;
                case 3:
                    id = com.facebook.common.a.p(parcel, j);
                    continue;
                case 5:
                    uri = com.facebook.common.a.o(parcel, j, Uri.CREATOR);
                    continue;
                case 6:
                    field6 = com.facebook.common.a.p(parcel, j);
                    continue;
                case 7:
                    t = com.facebook.common.a.p(parcel, j);
                    continue;
                case 8:
                    field8 = com.facebook.common.a.p(parcel, j);
                    continue;
                case 9:
                    field9 = com.facebook.common.a.I(parcel, j);
                    continue;
                case 10:
                    field10 = com.facebook.common.a.I(parcel, j);
                    continue;
                case 11:
                    ft = com.facebook.common.a.F(parcel, j);
                    continue;
                case 12:
                    id2 = com.facebook.common.a.p(parcel, j);
                    continue;
                case 13:
                    field13 = com.facebook.common.a.E(parcel, j);
                    continue;
                case 14:
                    field14 = com.facebook.common.a.I(parcel, j);
                    continue;
                case 15:
                    field15 = com.facebook.common.a.p(parcel, j);
                    continue;
                default:
                    com.facebook.common.a.M(parcel, j);
                    continue;
            }
        }
        com.facebook.common.a.w(parcel, end);
        // Arguments follow id order 1 to 15 with 4 left out, so field6, t and field8 come from ids
        // 6, 7 and 8.
        return new SnapshotMetadataEntity(ge, pe, id, uri, field6, t, field8, field9, field10, ft, id2, field13, field14, field15);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotMetadataEntity[size];
    }
}

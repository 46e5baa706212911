/*
 * Rebuilds a SnapshotMetadataEntity from a parcel: the loop reads header ints until the end that N
 * returned, maps ids 1 to 15 except 4 onto fourteen locals, and sends every other id to M. After
 * the loop it calls w with that end and then passes the locals to the constructor.
 */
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
        // Absent ids keep these defaults: 0 for the longs, 0.0f for coverImageAspectRatio, false
        // for changePending and null for every object.
        long lastModifiedTimestamp = 0L;
        long playedTime = 0L;
        long progressValue = 0L;
        GameEntity game = null;
        PlayerEntity owner = null;
        String snapshotId = null;
        Uri coverImageUri = null;
        String coverImageUrl = null;
        String title = null;
        String description = null;
        String uniqueName = null;
        String deviceName = null;
        float coverImageAspectRatio = 0.0f;
        boolean changePending = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, so 0x0008000C selects id 12 and fills
            // uniqueName.
            switch ((char)header) {
                case 1:
                    // Nested entities go through o with their own CREATOR, while strings use p, so
                    // ids 1, 2 and 5 need a CREATOR and ids 3, 6, 7, 8, 12 and 15 do not.
                    game = com.facebook.common.a.o(parcel, header, GameEntity.CREATOR);
                    continue;
                case 2:
                    owner = com.facebook.common.a.o(parcel, header, PlayerEntity.CREATOR);
                    continue;
                case 3:
                    snapshotId = com.facebook.common.a.p(parcel, header);
                    continue;
                case 5:
                    coverImageUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    continue;
                case 6:
                    coverImageUrl = com.facebook.common.a.p(parcel, header);
                    continue;
                case 7:
                    title = com.facebook.common.a.p(parcel, header);
                    continue;
                case 8:
                    description = com.facebook.common.a.p(parcel, header);
                    continue;
                case 9:
                    lastModifiedTimestamp = com.facebook.common.a.I(parcel, header);
                    continue;
                case 10:
                    playedTime = com.facebook.common.a.I(parcel, header);
                    continue;
                case 11:
                    coverImageAspectRatio = com.facebook.common.a.F(parcel, header);
                    continue;
                case 12:
                    uniqueName = com.facebook.common.a.p(parcel, header);
                    continue;
                case 13:
                    changePending = com.facebook.common.a.E(parcel, header);
                    continue;
                case 14:
                    progressValue = com.facebook.common.a.I(parcel, header);
                    continue;
                case 15:
                    deviceName = com.facebook.common.a.p(parcel, header);
                    continue;
                default:
                    // Id 4 and ids above 15 land here, so a stored id 4 never reaches the entity;
                    // a repeated known id instead overwrites its local, and the last read wins.
                    com.facebook.common.a.M(parcel, header);
                    continue;
            }
        }
        // w runs only after dataPosition has reached end, and before the entity is built.
        com.facebook.common.a.w(parcel, end);
        // Arguments follow id order 1 to 15 with 4 left out, so coverImageUrl, title and description
        // come from ids 6, 7 and 8.
        return new SnapshotMetadataEntity(game, owner, snapshotId, coverImageUri, coverImageUrl, title, description, lastModifiedTimestamp, playedTime, coverImageAspectRatio, uniqueName, changePending, progressValue, deviceName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotMetadataEntity[size];
    }
}

/*
 * Rebuilds a MostRecentGameInfoEntity from a Parcel for Android's Parcelable machinery. The loop
 * reads keyed entries until dataPosition reaches end and stores the game ID, name, last-played
 * time and three image URIs by key, leaving null or 0 for any key not present. The six values then
 * go to the constructor in key order.
 */
package app.games.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;

/**
 * Creator for MostRecentGameInfoEntity.
 */
public final class MostRecentGameInfoEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        String gameId = null;
        String gameName = null;
        long lastPlayedTimestamp = 0;
        Uri gameIconUri = null;
        Uri hiResUri = null;
        Uri landscapeUri = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    gameId = com.facebook.common.a.p(parcel, header);
                    break;
                case 2:
                    gameName = com.facebook.common.a.p(parcel, header);
                    break;
                case 3:
                    // Key 3 is the only numeric field, so without it lastPlayedTimestamp stays 0.
                    lastPlayedTimestamp = com.facebook.common.a.I(parcel, header);
                    break;
                case 4:
                    // Keys 4, 5 and 6 are each read as a Uri through Uri.CREATOR and are told
                    // apart only by key, so swapping two keys swaps the icon, hi-res and landscape
                    // images.
                    gameIconUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    hiResUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    landscapeUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    break;
                default:
                    com.facebook.common.a.M(parcel, header);
                    break;
            }
        }

        com.facebook.common.a.w(parcel, end);
        return new MostRecentGameInfoEntity(gameId, gameName, lastPlayedTimestamp, gameIconUri, hiResUri, landscapeUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MostRecentGameInfoEntity[size];
    }
}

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
        int i = com.facebook.common.a.N(parcel);
        String gameId = null;
        String gameName = null;
        long lastPlayedTimestamp = 0;
        Uri gameIconUri = null;
        Uri hiResUri = null;
        Uri landscapeUri = null;

        while (parcel.dataPosition() < i) {
            int k = parcel.readInt();
            switch ((char) k) {
                case '\u0001':
                    gameId = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0002':
                    gameName = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0003':
                    lastPlayedTimestamp = com.facebook.common.a.I(parcel, k);
                    break;
                case '\u0004':
                    gameIconUri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
                    break;
                case '\u0005':
                    hiResUri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
                    break;
                case '\u0006':
                    landscapeUri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
                    break;
                default:
                    com.facebook.common.a.M(parcel, k);
                    break;
            }
        }

        com.facebook.common.a.w(parcel, i);
        return new com.google.android.gms.games.internal.player.MostRecentGameInfoEntity(gameId, gameName, lastPlayedTimestamp, gameIconUri, hiResUri, landscapeUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.games.internal.player.MostRecentGameInfoEntity[size];
    }
}

/*
 * Rebuilds a StockProfileImageEntity from a Parcel by reading keyed entries until dataPosition
 * reaches end. Key 1 gives the image URL string and key 2 the image Uri, and both stay null if
 * absent.
 */
package app.games.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.player.StockProfileImageEntity;

public final class StockProfileImageEntityCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        String imageUrl = null;
        Uri imageUri = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c == 1) {
                imageUrl = com.facebook.common.a.p(parcel, header);
            } else if (c != 2) {
                // Any key other than 1 or 2 goes to M, so the final else is reached only when the
                // key equals 2.
                com.facebook.common.a.M(parcel, header);
            } else {
                imageUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, end);
        return new StockProfileImageEntity(imageUrl, imageUri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StockProfileImageEntity[i];
    }
}

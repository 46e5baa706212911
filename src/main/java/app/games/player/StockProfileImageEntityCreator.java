package app.games.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.player.StockProfileImageEntity;

public final class StockProfileImageEntityCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = com.facebook.common.a.N(parcel);
        String str = null;
        Uri uri = null;
        while (parcel.dataPosition() < i) {
            int k = parcel.readInt();
            // The char cast keeps the low 16 bits. Key 1 gives the string, key 2 the Uri, and any
            // other key goes to M.
            char c = (char) k;
            if (c == 1) {
                str = com.facebook.common.a.p(parcel, k);
            } else if (c != 2) {
                com.facebook.common.a.M(parcel, k);
            } else {
                uri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, i);
        // Either argument stays null if its key never appears.
        return new StockProfileImageEntity(str, uri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StockProfileImageEntity[i];
    }
}

package app.games.badge;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.game.ScreenshotEntity;

public final class ScreenshotEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = com.facebook.common.a.N(parcel);
        int width = 0;
        Uri uri = null;
        int height = 0;
        while (parcel.dataPosition() < i) {
            int k = parcel.readInt();
            char c = (char) k;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    if (c != '\u0003') {
                        com.facebook.common.a.M(parcel, k);
                    } else {
                        height = com.facebook.common.a.H(parcel, k);
                    }
                } else {
                    width = com.facebook.common.a.H(parcel, k);
                }
            } else {
                uri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, i);
        return new ScreenshotEntity(uri, width, height);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ScreenshotEntity[i];
    }
}

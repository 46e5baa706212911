/*
 * Rebuilds a ScreenshotEntity from a Parcel. Keyed entries are read until the position reaches
 * end, and then the URI, width and height go to the constructor, as null, 0 and 0 for any that are
 * absent.
 */
package app.games.badge;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.game.ScreenshotEntity;

public final class ScreenshotEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        int width = 0;
        Uri uri = null;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            // The nested tests map key 1 to uri, key 2 to width and key 3 to height. A key of 3
            // fails the first two tests and lands in the innermost else.
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        com.facebook.common.a.M(parcel, header);
                    } else {
                        height = com.facebook.common.a.H(parcel, header);
                    }
                } else {
                    width = com.facebook.common.a.H(parcel, header);
                }
            } else {
                uri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
            }
        }
        com.facebook.common.a.w(parcel, end);
        return new ScreenshotEntity(uri, width, height);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ScreenshotEntity[i];
    }
}

// Stand-in for Play services' BitmapTeleporter: carries a bitmap, read from a Parcel in the
// SafeParcel layout (id 1 the bitmap).
package com.google.android.gms.common.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public class BitmapTeleporter {
    public static final Parcelable.Creator<BitmapTeleporter> CREATOR = new Parcelable.Creator<BitmapTeleporter>() {
        @Override
        public BitmapTeleporter createFromParcel(Parcel parcel) {
            int end = a.N(parcel);
            Bitmap bitmap = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Here id 1 holds the bitmap itself, while Play services' BitmapTeleporter passes
                // the bitmap through a file descriptor.
                if ((char) header == 1)
                    bitmap = a.o(parcel, header, Bitmap.CREATOR);
                else
                    a.M(parcel, header);
            }
            a.w(parcel, end);
            return new BitmapTeleporter(bitmap);
        }

        @Override
        public BitmapTeleporter[] newArray(int size) {
            return new BitmapTeleporter[size];
        }
    };

    public final Bitmap bitmap;

    public BitmapTeleporter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

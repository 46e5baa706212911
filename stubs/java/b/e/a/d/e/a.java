// Stand-in for Play services' snapshot contents holder (obfuscated name b.e.a.d.e.a): the file
// descriptor of the contents, read from a Parcel in the SafeParcel layout (id 1 the descriptor,
// id 2 the request code).
package b.e.a.d.e;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class a {
    public static final Parcelable.Creator<a> CREATOR = new Parcelable.Creator<a>() {
        @Override
        public a createFromParcel(Parcel parcel) {
            int end = com.facebook.common.a.N(parcel);
            ParcelFileDescriptor descriptor = null;
            int requestCode = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 1)
                    descriptor = com.facebook.common.a.o(parcel, header, ParcelFileDescriptor.CREATOR);
                else if ((char) header == 2)
                    requestCode = com.facebook.common.a.H(parcel, header);
                else
                    com.facebook.common.a.M(parcel, header);
            }
            com.facebook.common.a.w(parcel, end);
            return new a(descriptor, requestCode);
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };

    public final ParcelFileDescriptor descriptor;
    public final int requestCode;

    public a(ParcelFileDescriptor descriptor, int requestCode) {
        this.descriptor = descriptor;
        this.requestCode = requestCode;
    }
}

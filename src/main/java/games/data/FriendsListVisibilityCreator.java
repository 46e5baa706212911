/*
 * Rebuilds a FriendsListVisibilityStatus from a parcel written by its writeToParcel, taking the
 * visibility from field id 1.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public final class FriendsListVisibilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a.N(parcel);
        // Stays 0 when the parcel holds no field 1.
        int visibility = 0;
        // Reads fields by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits, which hold the field id; for header 262145
            // that is 1.
            if (((char) header) != 1) {
                a.M(parcel, header);
            } else {
                visibility = a.H(parcel, header);
            }
        }
        a.w(parcel, end);
        return new FriendsListVisibilityStatus(visibility);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendsListVisibilityStatus[size];
    }
}

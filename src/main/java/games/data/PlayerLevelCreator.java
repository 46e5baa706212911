/*
 * Rebuilds a PlayerLevel from a parcel: field id 1 is the int number, id 2 the lower bound and id
 * 3 the upper bound, both longs.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public final class PlayerLevelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a.N(parcel);
        long upperBound = 0;
        long lowerBound = 0;
        // Missing fields stay 0, so an empty parcel yields PlayerLevel(0, 0, 0).
        int number = 0;
        // Reads fields by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c == 1) {
                number = a.H(parcel, header);
            } else if (c == 2) {
                lowerBound = a.I(parcel, header);
            } else if (c != 3) {
                a.M(parcel, header);
            } else {
                upperBound = a.I(parcel, header);
            }
        }
        a.w(parcel, end);
        // Arguments go in id order, which differs from the order the locals are declared.
        return new PlayerLevel(number, lowerBound, upperBound);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayerLevel[size];
    }
}

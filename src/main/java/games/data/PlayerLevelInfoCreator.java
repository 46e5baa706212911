/*
 * Rebuilds a PlayerLevelInfo from a parcel: ids 1 and 2 are the start and end times as longs, ids
 * 3 and 4 the lower and higher PlayerLevel, each read with PlayerLevel.CREATOR.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public final class PlayerLevelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a.N(parcel);
        long startTime = 0;
        PlayerLevel lowerLevel = null;
        PlayerLevel higherLevel = null;
        // Absent times stay 0; absent levels stay null.
        long endTime = 0;
        // Reads fields by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c == 1) {
                startTime = a.I(parcel, header);
            } else if (c == 2) {
                endTime = a.I(parcel, header);
            } else if (c == 3) {
                lowerLevel = a.o(parcel, header, PlayerLevel.CREATOR);
            } else if (c != 4) {
                a.M(parcel, header);
            } else {
                higherLevel = a.o(parcel, header, PlayerLevel.CREATOR);
            }
        }
        a.w(parcel, end);
        // If field 3 or 4 was missing, a level is null and the constructor's requireNonNull throws
        // NullPointerException.
        return new PlayerLevelInfo(startTime, endTime, lowerLevel, higherLevel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayerLevelInfo[size];
    }
}

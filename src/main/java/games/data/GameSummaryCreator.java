/*
 * Rebuilds a GameSummary from a parcel, reading an int from field id 1 and strings from ids 2 to
 * 4, then passing them to the constructor in id order.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public final class GameSummaryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a.N(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        // Fields absent from the parcel keep these defaults: null for each string, 0 for kind.
        int kind = 0;
        // Reads fields by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c == 1) {
                kind = a.H(parcel, header);
            } else if (c == 2) {
                firstText = a.p(parcel, header);
            } else if (c == 3) {
                secondText = a.p(parcel, header);
            } else if (c != 4) {
                a.M(parcel, header);
            } else {
                thirdText = a.p(parcel, header);
            }
        }
        a.w(parcel, end);
        return new GameSummary(kind, firstText, secondText, thirdText);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameSummary[size];
    }
}

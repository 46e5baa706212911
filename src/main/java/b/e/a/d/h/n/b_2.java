/*
 * Rebuilds a PlayerStatsEntity: the loop reads header ints until the end that N returned and
 * stores ids 1 to 11 in seven floats, three ints and a Bundle. After the loop it calls w with that
 * end and then builds the entity.
 */
package b.e.a.d.h.n;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.stats.PlayerStatsEntity;

public final class b_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        // The only object field, read from id 8 through m; all the others are primitives.
        Bundle rawValues = null;
        float averageSessionLength = 0.0f;
        float churnProbability = 0.0f;
        int daysSinceLastPlayed = 0;
        int numberOfPurchases = 0;
        int numberOfSessions = 0;
        float sessionPercentile = 0.0f;
        float spendPercentile = 0.0f;
        float spendProbability = 0.0f;
        float highSpenderProbability = 0.0f;
        float totalSpendNext28Days = 0.0f;
        // Ids 1 to 11 each set one value; other ids go to M. Missing ids leave the floats and ints
        // at 0 and rawValues null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits, so header 0x00040005 selects id 5 and sets
            // numberOfSessions.
            switch ((char)header) {
                case 1:
                    // Float ids 1, 2, 6, 7, 9, 10 and 11 use F, while int ids 3, 4 and 5 use H.
                    averageSessionLength = com.facebook.common.a.F(parcel, header);
                    continue;
                case 2:
                    churnProbability = com.facebook.common.a.F(parcel, header);
                    continue;
                case 3:
                    daysSinceLastPlayed = com.facebook.common.a.H(parcel, header);
                    continue;
                case 4:
                    numberOfPurchases = com.facebook.common.a.H(parcel, header);
                    continue;
                case 5:
                    numberOfSessions = com.facebook.common.a.H(parcel, header);
                    continue;
                case 6:
                    sessionPercentile = com.facebook.common.a.F(parcel, header);
                    continue;
                case 7:
                    spendPercentile = com.facebook.common.a.F(parcel, header);
                    continue;
                case 8:
                    rawValues = com.facebook.common.a.m(parcel, header);
                    continue;
                case 9:
                    spendProbability = com.facebook.common.a.F(parcel, header);
                    continue;
                case 10:
                    highSpenderProbability = com.facebook.common.a.F(parcel, header);
                    continue;
                case 11:
                    totalSpendNext28Days = com.facebook.common.a.F(parcel, header);
                    continue;
                default:
                    // Id 0 and every id above 11 reach this branch; a repeated known id instead
                    // overwrites its local, so the last read wins.
                    com.facebook.common.a.M(parcel, header);
                    continue;
            }
        }
        // w runs after the loop has reached end and before the constructor, using the same end
        // that N returned.
        com.facebook.common.a.w(parcel, end);
        // Arguments follow id order 1 to 11 exactly, so rawValues (id 8) is passed eighth, not first
        // as declared.
        return new PlayerStatsEntity(averageSessionLength, churnProbability, daysSinceLastPlayed, numberOfPurchases, numberOfSessions, sessionPercentile, spendPercentile, rawValues, spendProbability, highSpenderProbability, totalSpendNext28Days);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return new PlayerStatsEntity[size];
    }

}

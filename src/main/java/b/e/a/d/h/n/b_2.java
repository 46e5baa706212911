package b.e.a.d.h.n;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.stats.PlayerStatsEntity;

public final class b_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        Bundle extras = null;
        float average = 0.0f;
        float avgTotal = 0.0f;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        float highSpendPct = 0.0f;
        float sessionPct = 0.0f;
        float spendProb = 0.0f;
        float spendNext28 = 0.0f;
        float spendPct = 0.0f;
        // Ids 1 to 11 each set one value; other ids go to M. Missing ids leave the floats and ints
        // at 0 and extras null.
        while (parcel.dataPosition() < end) {
            int j = parcel.readInt();
            switch ((char)j) {
                case 1:
                    average = com.facebook.common.a.F(parcel, j);
                    continue;
                case 2:
                    avgTotal = com.facebook.common.a.F(parcel, j);
                    continue;
                case 3:
                    i2 = com.facebook.common.a.H(parcel, j);
                    continue;
                case 4:
                    i3 = com.facebook.common.a.H(parcel, j);
                    continue;
                case 5:
                    i4 = com.facebook.common.a.H(parcel, j);
                    continue;
                case 6:
                    highSpendPct = com.facebook.common.a.F(parcel, j);
                    continue;
                case 7:
                    sessionPct = com.facebook.common.a.F(parcel, j);
                    continue;
                case 8:
                    extras = com.facebook.common.a.m(parcel, j);
                    continue;
                case 9:
                    spendProb = com.facebook.common.a.F(parcel, j);
                    continue;
                case 10:
                    spendNext28 = com.facebook.common.a.F(parcel, j);
                    continue;
                case 11:
                    spendPct = com.facebook.common.a.F(parcel, j);
                    continue;
                default:
                    com.facebook.common.a.M(parcel, j);
                    continue;
            }
        }
        com.facebook.common.a.w(parcel, end);
        // Arguments follow id order 1 to 11 exactly, so extras (id 8) is passed eighth, not first
        // as declared.
        return new PlayerStatsEntity(average, avgTotal, i2, i3, i4, highSpendPct, sessionPct, extras, spendProb, spendNext28, spendPct);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayerStatsEntity[size];
    }

}

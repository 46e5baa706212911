/*
 * Partial Parcelable.Creator for ParticipantEntity: newArray is provided, and createFromParcel
 * stays abstract for subclasses to implement.
 */
package b.e.a.d.h.l;

import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.ParticipantEntity;

public abstract class b_2 implements Parcelable.Creator {
    @Override
    public Object[] newArray(int i) {
        return new ParticipantEntity[i];
    }
}

/*
 * Partial Parcelable.Creator for RoomEntity that supplies only newArray, leaving createFromParcel
 * abstract for subclasses.
 */
package b.e.a.d.h.l.a;

import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.realtime.RoomEntity;

public abstract class a implements Parcelable.Creator {
    @Override
    public Object[] newArray(int i) {
        return new RoomEntity[i];
    }
}

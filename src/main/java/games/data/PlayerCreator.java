/*
 * Parcelable.Creator whose newArray allocates a PlayerEntity array of the requested length, every
 * slot starting as null.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.PlayerEntity;

public class PlayerCreator implements Parcelable.Creator {
    public PlayerCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new PlayerEntity[size];
    }
}

/*
 * Parcelable.Creator whose newArray allocates a GameEntity array of the requested length, every
 * slot starting as null.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;

public class GameCreator implements Parcelable.Creator {
    public GameCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new GameEntity[size];
    }
}

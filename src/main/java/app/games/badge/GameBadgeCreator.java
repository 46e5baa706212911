/*
 * Gives every concrete subclass one newArray that returns GameBadgeEntity arrays of the requested
 * length, all slots null.
 */
package app.games.badge;

import android.os.Parcelable;

import com.google.android.gms.games.internal.game.GameBadgeEntity;

// Parcel reading is left to subclasses.
public abstract class GameBadgeCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int i) {
        return new GameBadgeEntity[i];
    }
}

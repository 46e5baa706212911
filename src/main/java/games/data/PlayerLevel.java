/*
 * Holds one level number with its lower and upper experience bounds. It compares and hashes by
 * those three values, and writes them to a Parcel as tagged fields placed between an opening call
 * and a closing call.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.games.experience.ExperienceBuffer;

import java.util.Arrays;

/**
 * One player level: its number and the experience range it covers.
 */
public final class PlayerLevel extends ExperienceBuffer {
    public static final Parcelable.Creator<PlayerLevel> CREATOR = new PlayerLevelCreator();
    public final int number;
    public final long lowerBound;
    public final long upperBound;

    public PlayerLevel(int number, long lowerBound, long upperBound) {
        this.number = number;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public final boolean equals(Object obj) {
        // The class is final, so instanceof also rules out subclasses, and null gives false.
        if (!(obj instanceof PlayerLevel))
            return false;
        PlayerLevel other = (PlayerLevel) obj;
        return other.number == number && other.lowerBound == lowerBound && other.upperBound == upperBound;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal levels share a hash.
        return Arrays.hashCode(new Object[]{number, lowerBound, upperBound});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed back to the closing call after all three fields are
        // written, so every field write has to stay between the two calls.
        int header = com.facebook.common.a.W(parcel, 20293);
        // field headers: id 1 size 4, id 2 size 8, id 3 size 8
        parcel.writeInt(262145);
        parcel.writeInt(number);
        parcel.writeInt(524290);
        parcel.writeLong(lowerBound);
        parcel.writeInt(524291);
        parcel.writeLong(upperBound);
        com.facebook.common.a.Y(parcel, header);
    }
}

/*
 * Immutable record of a start time, an end time and two PlayerLevel values, written to a parcel
 * here and read back by PlayerLevelInfoCreator. writeToParcel assigns ids 1 to 4 to startTime,
 * endTime, lowerLevel and higherLevel, and the creator maps the same ids, so the two must change
 * in step. Equality compares all four fields and hashCode hashes the same four.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.games.experience.ExperienceBuffer;

import java.util.Arrays;
import java.util.Objects;

public final class PlayerLevelInfo extends ExperienceBuffer {
    @RecentlyNonNull
    public static final Parcelable.Creator<PlayerLevelInfo> CREATOR = new PlayerLevelInfoCreator();
    public final long startTime;
    public final long endTime;
    public final PlayerLevel lowerLevel;
    public final PlayerLevel higherLevel;

    /**
     * Both levels must be non-null; Objects.requireNonNull throws NullPointerException with the
     * message "null reference" otherwise.
     */
    public PlayerLevelInfo(long startTime, long endTime, @RecentlyNonNull PlayerLevel lowerLevel, @RecentlyNonNull PlayerLevel higherLevel) {
        com.facebook.common.a.l(startTime != -1);
        Objects.requireNonNull(lowerLevel, "null reference");
        Objects.requireNonNull(higherLevel, "null reference");
        this.startTime = startTime;
        this.endTime = endTime;
        this.lowerLevel = lowerLevel;
        this.higherLevel = higherLevel;
    }

    @Override
    public final boolean equals(@RecentlyNonNull Object obj) {
        // The instanceof test also rejects null before the cast.
        if (!(obj instanceof PlayerLevelInfo)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        PlayerLevelInfo playerLevelInfo = (PlayerLevelInfo) obj;
        return com.facebook.common.a.x(this.startTime, playerLevelInfo.startTime) && com.facebook.common.a.x(this.endTime, playerLevelInfo.endTime) && com.facebook.common.a.x(this.lowerLevel, playerLevelInfo.lowerLevel) && com.facebook.common.a.x(this.higherLevel, playerLevelInfo.higherLevel);
    }

    @Override
    public final int hashCode() {
        // The longs are boxed and each level contributes its own hashCode, over the same four
        // fields that equals compares.
        return Arrays.hashCode(new Object[]{this.startTime, this.endTime, this.lowerLevel, this.higherLevel});
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int header = com.facebook.common.a.W(parcel, 20293);
        // Header ints put the size in the high 16 bits and the id in the low 16 bits. For example,
        // (8 << 16) | 1 = 524289 and (8 << 16) | 2 = 524290.
        // field header: id 1, size 8
        parcel.writeInt(524289);
        parcel.writeLong(this.startTime);
        // field header: id 2, size 8
        parcel.writeInt(524290);
        parcel.writeLong(this.endTime);
        // Ids 3 and 4 match the creator's branches for lowerLevel and higherLevel.
        com.facebook.common.a.R(parcel, 3, this.lowerLevel, flags, false);
        com.facebook.common.a.R(parcel, 4, this.higherLevel, flags, false);
        com.facebook.common.a.Y(parcel, header);
    }
}

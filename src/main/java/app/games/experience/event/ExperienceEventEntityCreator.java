/*
 * Rebuilds an ExperienceEventEntity from a Parcel for Android's Parcelable machinery. Variables
 * start at null or 0, and the loop reads keyed entries until dataPosition reaches end. Each
 * recognized key overwrites its variable, so the last occurrence of a key wins and missing keys
 * keep their defaults. The eleven values then go to the constructor in key order, with the game
 * read as a nested GameEntity.
 */
package app.games.experience.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.internal.experience.ExperienceEventEntity;

/**
 * Creator of experience event entities.
 */
public final class ExperienceEventEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        long creationTimestamp = 0;
        String description = null;
        int level = 0;
        int type = 0;
        String experienceId = null;
        long experienceGained = 0;
        GameEntity gameEntity = null;
        long levelUpTimestamp = 0;
        String name = null;
        String iconImageUrl = null;
        Uri iconImageUri = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of header as the key. For example, 0x0004000A
            // selects key 10, the type.
            switch ((char) header) {
                case 1:
                    experienceId = com.facebook.common.a.p(parcel, header);
                    break;
                case 2:
                    gameEntity = com.facebook.common.a.o(parcel, header, GameEntity.CREATOR);
                    break;
                case 3:
                    name = com.facebook.common.a.p(parcel, header);
                    break;
                case 4:
                    description = com.facebook.common.a.p(parcel, header);
                    break;
                case 5:
                    // Here the icon URL string is key 5 and the icon Uri is key 6, the reverse of
                    // the event creator. The constructor takes them in the same URL-then-Uri
                    // order.
                    iconImageUrl = com.facebook.common.a.p(parcel, header);
                    break;
                case 6:
                    iconImageUri = com.facebook.common.a.o(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    creationTimestamp = com.facebook.common.a.I(parcel, header);
                    break;
                case 8:
                    levelUpTimestamp = com.facebook.common.a.I(parcel, header);
                    break;
                case 9:
                    experienceGained = com.facebook.common.a.I(parcel, header);
                    break;
                case 10:
                    type = com.facebook.common.a.H(parcel, header);
                    break;
                case 11:
                    level = com.facebook.common.a.H(parcel, header);
                    break;
                default:
                    com.facebook.common.a.M(parcel, header);
                    break;
            }
        }
        com.facebook.common.a.w(parcel, end);
        return new ExperienceEventEntity(experienceId, gameEntity, name, description, iconImageUrl, iconImageUri, creationTimestamp, levelUpTimestamp, experienceGained, type, level);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an ExperienceEventEntity array of the given size with null elements.
        return new ExperienceEventEntity[size];
    }
}

/*
 * Rebuilds an AchievementEntity from a Parcel for Android's Parcelable machinery. createFromParcel
 * starts every field at a default, reads keyed entries until the parcel's data position reaches
 * end, and stores each value by its key. It then passes all eighteen values to the entity
 * constructor. Fields may arrive in any order, and any key the parcel lacks keeps its default.
 * newArray supplies typed arrays of the same entity.
 */
package app.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.achievement.AchievementEntity;

/**
 * Creator of achievement entities.
 */
public final class AchievementEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = com.facebook.common.a.N(in);
        long xpValue = 0;
        long lastUpdatedTimestamp = 0;
        String description = null;
        String name = null;
        String achievementId = null;
        Uri unlockedImageUri = null;
        String unlockedImageUrl = null;
        Uri revealedImageUri = null;
        String revealedImageUrl = null;
        String formattedTotalSteps = null;
        String formattedCurrentSteps = null;
        PlayerEntity player = null;
        int currentSteps = 0, totalSteps = 0, state = 0, type = 0;
        // animationSpeed is the only default that is not zero or null, so a parcel without key 17
        // yields -1.0f.
        float animationSpeed = -1.0f;
        String rarityLabel = null;

        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Only the low 16 bits of header pick the case. For example, a header of 0x00100011
            // gives char 0x0011, which is key 17 and sets animationSpeed. If a key repeats, the
            // later value overwrites the earlier one.
            switch ((char) header) {
                case 1:
                    achievementId = com.facebook.common.a.p(in, header);
                    break;
                case 2:
                    type = com.facebook.common.a.H(in, header);
                    break;
                case 3:
                    name = com.facebook.common.a.p(in, header);
                    break;
                case 4:
                    description = com.facebook.common.a.p(in, header);
                    break;
                case 5:
                    unlockedImageUri = com.facebook.common.a.o(in, header, Uri.CREATOR);
                    break;
                case 6:
                    unlockedImageUrl = com.facebook.common.a.p(in, header);
                    break;
                case 7:
                    revealedImageUri = com.facebook.common.a.o(in, header, Uri.CREATOR);
                    break;
                case 8:
                    revealedImageUrl = com.facebook.common.a.p(in, header);
                    break;
                case 9:
                    totalSteps = com.facebook.common.a.H(in, header);
                    break;
                case 10:
                    formattedTotalSteps = com.facebook.common.a.p(in, header);
                    break;
                case 11:
                    player = com.facebook.common.a.o(in, header, PlayerEntity.CREATOR);
                    break;
                case 12:
                    state = com.facebook.common.a.H(in, header);
                    break;
                case 13:
                    currentSteps = com.facebook.common.a.H(in, header);
                    break;
                case 14:
                    formattedCurrentSteps = com.facebook.common.a.p(in, header);
                    break;
                case 15:
                    xpValue = com.facebook.common.a.I(in, header);
                    break;
                case 16:
                    lastUpdatedTimestamp = com.facebook.common.a.I(in, header);
                    break;
                case 17:
                    animationSpeed = com.facebook.common.a.F(in, header);
                    break;
                case 18:
                    rarityLabel = com.facebook.common.a.p(in, header);
                    break;
                default:
                    // Keys outside 1 to 18 are passed to M with their full header, and no variable
                    // changes.
                    com.facebook.common.a.M(in, header);
                    break;
            }
        }

        com.facebook.common.a.w(in, end);
        // Arguments are passed in key order 1 to 18, with achievementId first and rarityLabel
        // last.
        return new AchievementEntity(achievementId, type, name, description, unlockedImageUri, unlockedImageUrl,
                revealedImageUri, revealedImageUrl, totalSteps, formattedTotalSteps, player, state, currentSteps,
                formattedCurrentSteps, xpValue, lastUpdatedTimestamp, animationSpeed, rarityLabel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an AchievementEntity array of the given length with every slot null, so callers
        // get the concrete element type.
        return new AchievementEntity[size];
    }
}

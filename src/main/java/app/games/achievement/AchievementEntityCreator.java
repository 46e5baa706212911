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
        int j = com.facebook.common.a.N(in);
        long xpValue = 0;
        long lastUpdatedTimestamp = 0;
        String desc = null;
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
        float animSpeed = -1.0f;
        String rarityLabel = null;

        while (in.dataPosition() < j) {
            int k = in.readInt();
            switch ((char) k) {
                case '\u0001':
                    achievementId = com.facebook.common.a.p(in, k);
                    break;
                case '\u0002':
                    type = com.facebook.common.a.H(in, k);
                    break;
                case '\u0003':
                    name = com.facebook.common.a.p(in, k);
                    break;
                case '\u0004':
                    desc = com.facebook.common.a.p(in, k);
                    break;
                case '\u0005':
                    unlockedImageUri = com.facebook.common.a.o(in, k, Uri.CREATOR);
                    break;
                case '\u0006':
                    unlockedImageUrl = com.facebook.common.a.p(in, k);
                    break;
                case '\u0007':
                    revealedImageUri = com.facebook.common.a.o(in, k, Uri.CREATOR);
                    break;
                case '\u0008':
                    revealedImageUrl = com.facebook.common.a.p(in, k);
                    break;
                case '\t':
                    totalSteps = com.facebook.common.a.H(in, k);
                    break;
                case '\n':
                    formattedTotalSteps = com.facebook.common.a.p(in, k);
                    break;
                case '\u000b':
                    player = com.facebook.common.a.o(in, k, PlayerEntity.CREATOR);
                    break;
                case '\u000c':
                    state = com.facebook.common.a.H(in, k);
                    break;
                case '\r':
                    currentSteps = com.facebook.common.a.H(in, k);
                    break;
                case '\u000e':
                    formattedCurrentSteps = com.facebook.common.a.p(in, k);
                    break;
                case '\u000f':
                    xpValue = com.facebook.common.a.I(in, k);
                    break;
                case '\u0010':
                    lastUpdatedTimestamp = com.facebook.common.a.I(in, k);
                    break;
                case '\u0011':
                    animSpeed = com.facebook.common.a.F(in, k);
                    break;
                case '\u0012':
                    rarityLabel = com.facebook.common.a.p(in, k);
                    break;
                default:
                    com.facebook.common.a.M(in, k);
                    break;
            }
        }

        com.facebook.common.a.w(in, j);
        return new AchievementEntity(achievementId, type, name, desc, unlockedImageUri, unlockedImageUrl,
                revealedImageUri, revealedImageUrl, totalSteps, formattedTotalSteps, player, state, currentSteps,
                formattedCurrentSteps, xpValue, lastUpdatedTimestamp, animSpeed, rarityLabel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AchievementEntity[size];
    }
}

// Stand-in for the Play Games achievement record: keeps every value it is given.
package com.google.android.gms.games.achievement;

import android.net.Uri;
import com.google.android.gms.games.PlayerEntity;

/**
 * Unlike Play Games' AchievementEntity, this stub has no Parcel creator and no getters, and its
 * step fields can be read for any type, while the real step getters throw for achievements that
 * are not incremental.
 */
public class AchievementEntity {
    public final String achievementId;
    public final int type;
    public final String name;
    public final String description;
    public final Uri unlockedImageUri;
    public final String unlockedImageUrl;
    public final Uri revealedImageUri;
    public final String revealedImageUrl;
    public final int totalSteps;
    public final String formattedTotalSteps;
    public final PlayerEntity player;
    public final int state;
    public final int currentSteps;
    public final String formattedCurrentSteps;
    public final long xpValue;
    public final long lastUpdatedTimestamp;
    public final float animationSpeed;
    public final String rarityLabel;

    public AchievementEntity(String achievementId, int type, String name, String description, Uri unlockedImageUri, String unlockedImageUrl, Uri revealedImageUri, String revealedImageUrl, int totalSteps, String formattedTotalSteps, PlayerEntity player, int state, int currentSteps, String formattedCurrentSteps, long xpValue, long lastUpdatedTimestamp, float animationSpeed, String rarityLabel) {
        this.achievementId = achievementId;
        this.type = type;
        this.name = name;
        this.description = description;
        this.unlockedImageUri = unlockedImageUri;
        this.unlockedImageUrl = unlockedImageUrl;
        this.revealedImageUri = revealedImageUri;
        this.revealedImageUrl = revealedImageUrl;
        this.totalSteps = totalSteps;
        this.formattedTotalSteps = formattedTotalSteps;
        this.player = player;
        this.state = state;
        this.currentSteps = currentSteps;
        this.formattedCurrentSteps = formattedCurrentSteps;
        this.xpValue = xpValue;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.animationSpeed = animationSpeed;
        this.rarityLabel = rarityLabel;
    }
}

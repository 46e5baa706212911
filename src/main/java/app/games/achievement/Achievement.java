package app.games.achievement;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.games.player.Player;

/**
 * Data interface for an achievement.
 */
public interface Achievement extends Parcelable, app.services.client.sdk.common.data.FreezableData<Achievement> {
    /**
     * Gets the ID for this achievement.
     */
    @RecentlyNonNull
    String getAchievementId();

    /**
     * Gets the name of this achievement.
     */
    @RecentlyNonNull
    String getName();

    /**
     * Gets the description of this achievement.
     */
    @RecentlyNonNull
    String getDescription();

    /**
     * Gets the state of this achievement.
     */
    int getState();

    /**
     * Gets the type of this achievement.
     */
    int getType();

    /**
     * Gets the current number of steps towards this achievement.
     */
    int getCurrentSteps();

    /**
     * Gets the total number of steps required to unlock this achievement.
     */
    int getTotalSteps();

    /**
     * Gets the current number of steps towards this achievement, formatted as a string.
     */
    @RecentlyNonNull
    String getFormattedCurrentSteps();

    /**
     * Gets the timestamp of the last update to this achievement.
     */
    long getLastUpdatedTimestamp();

    /**
     * Gets the amount of experience points associated with this achievement.
     */
    long getXpValue();

    /**
     * Gets the player for this achievement, if any.
     */
    @RecentlyNullable
    Player getPlayer();

    /**
     * Gets the animation speed for this achievement's progress.
     */
    float getAnimationSpeed();
}

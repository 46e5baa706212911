package app.games.experience.event;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepName;

/**
 * Data interface for an experience event.
 */
public interface ExperienceEvent extends Parcelable, app.services.client.sdk.common.data.FreezableData<ExperienceEvent> {

    /**
     * Returns the description of the experience event.
     */
    @RecentlyNonNull
    String getDescription();

    /**
     * Returns the name of the experience event.
     */
    @RecentlyNonNull
    String getName();

    /**
     * Returns the creationTimestamp of the experience event.
     */
    long getCreationTimestamp();

    /**
     * Returns the Game section of the experience event.
     */
    @RecentlyNonNull
    games.data.Game getGame();

    /**
     * Returns a URI for the icon image of this experience event.
     */
    @RecentlyNonNull
    Uri getIconImageUri();

    /**
     * Returns the icon image URL of this experience event.
     */
    @RecentlyNonNull
    String getIconImageUrl2();

    /**
     * Returns the icon image URL of this experience event.
     */
    @Deprecated
    @RecentlyNonNull
    @KeepName
    String getIconImageUrl();

    /**
     * Returns the experienceGained of the experience event.
     */
    long getExperienceGained();

    /**
     * Returns the type of the experience event.
     */
    int getType();

    /**
     * Returns the levelUpTimestamp of the experience event.
     */
    long getLevelUpTimestamp();

    /**
     * Returns the level of the experience event.
     */
    int getLevel();
}

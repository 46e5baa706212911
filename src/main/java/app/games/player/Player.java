package app.games.player;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Data interface for exposing Player data.
 */
public interface Player extends Parcelable, app.services.client.sdk.common.data.FreezableData<Player> {
    /**
     * Gets the display name of the player.
     */
    String getDisplayName();

    /**
     * Gets the title for the player.
     */
    String getTitle();

    /**
     * Gets the timestamp at which the player last played.
     */
    long getLastPlayedTimestamp();

    /**
     * Gets the URI of the hi-resolution image.
     */
    Uri getHiResImageUri();

    /**
     * Gets the URI of the icon image.
     */
    Uri getIconImageUri();

    /**
     * Gets the URI of the landscape banner image.
     */
    Uri getBannerImageLandscapeUri();
}

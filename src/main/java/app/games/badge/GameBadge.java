package app.games.badge;

import android.os.Parcelable;

/**
 * Data interface for a game badge.
 */
public interface GameBadge extends Parcelable, app.services.client.sdk.common.data.FreezableData<GameBadge> {
    /**
     * Gets the display title for the badge.
     */
    String getName();

    /**
     * Gets the type of the badge.
     */
    int getType();
}

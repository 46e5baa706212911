package app.games.badge;

import android.os.Parcelable;

/**
 * Data interface for a game badge.
 */
public interface GameBadge extends Parcelable, b.e.a.d.d.k.a<GameBadge> {
    /**
     * Gets the display title for the badge.
     */
    String getName();

    /**
     * Gets the type of the badge.
     */
    int getType();
}

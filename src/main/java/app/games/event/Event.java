package app.games.event;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.games.player.Player;

import com.google.android.gms.common.annotation.KeepName;

/**
 * Data interface for accessing information about an event.
 */
public interface Event extends Parcelable, app.services.client.sdk.common.data.FreezableData<Event> {
    /**
     * Gets the ID for this event.
     */
    @RecentlyNonNull
    String getEventId();

    /**
     * Gets this event's name.
     */
    @RecentlyNonNull
    String getName();

    /**
     * Gets this event's description.
     */
    @RecentlyNonNull
    String getDescription();

    /**
     * Gets the player that corresponds to this event.
     */
    @RecentlyNonNull
    Player getPlayer();

    /**
     * Gets the event value.
     */
    long getValue();

    /**
     * Gets a URI for this event's image.
     */
    @RecentlyNonNull
    Uri getIconImageUri();

    /**
     * Gets the URL for this event's image.
     */
    @Deprecated
    @RecentlyNonNull
    @KeepName
    String getIconImageUrl();

    /**
     * Gets the formatted value of this event.
     */
    @RecentlyNonNull
    String getFormattedValue();

    /**
     * Returns whether the event is visible.
     */
    boolean isVisible();
}

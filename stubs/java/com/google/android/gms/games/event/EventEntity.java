// Stand-in for the Play Games event record: keeps every value it is given.
package com.google.android.gms.games.event;

import android.net.Uri;
import com.google.android.gms.games.PlayerEntity;

/**
 * Unlike Play Games' EventEntity, this stub is not Parcelable and has no getters; it only holds
 * what the constructor gets.
 */
public class EventEntity {
    public final String eventId;
    public final String name;
    public final String description;
    public final Uri iconImageUri;
    public final String iconImageUrl;
    public final PlayerEntity player;
    public final long value;
    public final String formattedValue;
    public final boolean isVisible;

    public EventEntity(String eventId, String name, String description, Uri iconImageUri, String iconImageUrl, PlayerEntity player, long value, String formattedValue, boolean isVisible) {
        this.eventId = eventId;
        this.name = name;
        this.description = description;
        this.iconImageUri = iconImageUri;
        this.iconImageUrl = iconImageUrl;
        this.player = player;
        this.value = value;
        this.formattedValue = formattedValue;
        this.isVisible = isVisible;
    }
}

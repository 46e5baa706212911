// Stand-in for the Play Games experience event record: keeps every value it is given.
package com.google.android.gms.games.internal.experience;

import android.net.Uri;
import com.google.android.gms.games.GameEntity;

/**
 * Unlike Play Games' ExperienceEventEntity, this stub is not Parcelable and has no getters; it
 * only keeps the constructor's values.
 */
public class ExperienceEventEntity {
    public final String experienceId;
    public final GameEntity game;
    public final String name;
    public final String description;
    public final String iconImageUrl;
    public final Uri iconImageUri;
    public final long creationTimestamp;
    public final long levelUpTimestamp;
    public final long experienceGained;
    public final int type;
    public final int level;

    public ExperienceEventEntity(String experienceId, GameEntity game, String name, String description, String iconImageUrl, Uri iconImageUri, long creationTimestamp, long levelUpTimestamp, long experienceGained, int type, int level) {
        this.experienceId = experienceId;
        this.game = game;
        this.name = name;
        this.description = description;
        this.iconImageUrl = iconImageUrl;
        this.iconImageUri = iconImageUri;
        this.creationTimestamp = creationTimestamp;
        this.levelUpTimestamp = levelUpTimestamp;
        this.experienceGained = experienceGained;
        this.type = type;
        this.level = level;
    }
}

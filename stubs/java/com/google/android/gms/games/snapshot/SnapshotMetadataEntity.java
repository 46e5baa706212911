// Stand-in for the Play Games snapshot metadata: keeps every value it is given.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcelable;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;

/**
 * In this stub the values sit in public fields and the class does not implement Parcelable, unlike
 * the library's class, which is Parcelable and gives them through getters such as getTitle().
 */
public class SnapshotMetadataEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR = new b.e.a.d.h.m.h();
    public final GameEntity game;
    public final PlayerEntity owner;
    public final String snapshotId;
    public final Uri coverImageUri;
    public final String coverImageUrl;
    public final String title;
    public final String description;
    public final long lastModifiedTimestamp;
    public final long playedTime;
    public final float coverImageAspectRatio;
    public final String uniqueName;
    public final boolean changePending;
    public final long progressValue;
    public final String deviceName;

    public SnapshotMetadataEntity(GameEntity game, PlayerEntity owner, String snapshotId, Uri coverImageUri, String coverImageUrl, String title, String description, long lastModifiedTimestamp, long playedTime, float coverImageAspectRatio, String uniqueName, boolean changePending, long progressValue, String deviceName) {
        this.game = game;
        this.owner = owner;
        this.snapshotId = snapshotId;
        this.coverImageUri = coverImageUri;
        this.coverImageUrl = coverImageUrl;
        this.title = title;
        this.description = description;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.playedTime = playedTime;
        this.coverImageAspectRatio = coverImageAspectRatio;
        this.uniqueName = uniqueName;
        this.changePending = changePending;
        this.progressValue = progressValue;
        this.deviceName = deviceName;
    }
}

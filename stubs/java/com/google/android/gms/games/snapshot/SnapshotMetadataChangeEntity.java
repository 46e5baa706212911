// Stand-in for the Play Games snapshot metadata change: keeps every value it is given; the empty
// one changes nothing.
package com.google.android.gms.games.snapshot;

import android.net.Uri;

import com.google.android.gms.common.data.BitmapTeleporter;

public class SnapshotMetadataChangeEntity {
    public final String description;
    public final Long playedTimeMillis;
    public final BitmapTeleporter coverImageTeleporter;
    public final Uri coverImageUri;
    public final Long progressValue;

    public SnapshotMetadataChangeEntity() {
        this(null, null, null, null, null);
    }

    public SnapshotMetadataChangeEntity(String description, Long playedTimeMillis, BitmapTeleporter coverImageTeleporter,
            Uri coverImageUri, Long progressValue) {
        this.description = description;
        this.playedTimeMillis = playedTimeMillis;
        this.coverImageTeleporter = coverImageTeleporter;
        this.coverImageUri = coverImageUri;
        this.progressValue = progressValue;
    }
}

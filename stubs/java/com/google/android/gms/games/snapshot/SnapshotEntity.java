// Stand-in for the Play Games snapshot: keeps every value it is given.
package com.google.android.gms.games.snapshot;

public class SnapshotEntity {
    public final SnapshotMetadataEntity metadata;
    public final SnapshotContentsEntity contents;

    public SnapshotEntity(SnapshotMetadataEntity metadata, SnapshotContentsEntity contents) {
        this.metadata = metadata;
        this.contents = contents;
    }
}

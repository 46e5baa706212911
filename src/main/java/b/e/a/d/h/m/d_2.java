package b.e.a.d.h.m;

import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public interface d_2 {

    // Creates a SnapshotMetadataChangeEntity once, when this interface is initialized.
    boolean initialized = initialize();

    /**
     * The new entity is not kept, and the method always returns true.
     */
    static boolean initialize() {
        new SnapshotMetadataChangeEntity();
        return true;
    }
}

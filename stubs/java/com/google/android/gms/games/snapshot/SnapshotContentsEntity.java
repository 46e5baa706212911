// Stand-in for the Play Games snapshot contents: keeps every value it is given.
package com.google.android.gms.games.snapshot;

import android.os.Parcelable;

public class SnapshotContentsEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SnapshotContentsEntity> CREATOR = new b.e.a.d.h.m.e_2();
    public final b.e.a.d.e.a contents;

    public SnapshotContentsEntity(b.e.a.d.e.a contents) {
        this.contents = contents;
    }
}

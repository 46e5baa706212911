// Stand-in for the Play Games player record: keeps every value it is given.
package com.google.android.gms.games;

import android.os.Parcelable;

public class PlayerEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new games.data.PlayerCreator();
}

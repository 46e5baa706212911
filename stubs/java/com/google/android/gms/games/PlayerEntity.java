// Stand-in for the Play Games player record type: it holds no values; its creator is the app's own
// games.data.PlayerCreator, which reads none and makes arrays of this type.
package com.google.android.gms.games;

import android.os.Parcelable;

public class PlayerEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new games.data.PlayerCreator();
}

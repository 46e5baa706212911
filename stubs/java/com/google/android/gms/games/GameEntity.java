// Stand-in for the Play Games game record type: it holds no values; its creator is the app's own
// games.data.GameCreator, which reads none and makes arrays of this type.
package com.google.android.gms.games;

import android.os.Parcelable;

public class GameEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GameEntity> CREATOR = new games.data.GameCreator();
}

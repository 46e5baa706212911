// Stand-in for the Play Games game record: keeps every value it is given.
package com.google.android.gms.games;

import android.os.Parcelable;

public class GameEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GameEntity> CREATOR = new games.data.GameCreator();
}

// Stand-in for the Play Games most-recent-game record: keeps every value it is given.
package com.google.android.gms.games.internal.player;

import android.net.Uri;

/**
 * Unlike Play Games' class, this stub is not Parcelable and has no getters.
 */
public class MostRecentGameInfoEntity {
    public final String gameId;
    public final String gameName;
    public final long lastPlayedTimestamp;
    public final Uri gameIconUri;
    public final Uri gameHiResUri;
    public final Uri gameFeaturedUri;

    public MostRecentGameInfoEntity(String gameId, String gameName, long lastPlayedTimestamp, Uri gameIconUri, Uri gameHiResUri, Uri gameFeaturedUri) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.lastPlayedTimestamp = lastPlayedTimestamp;
        this.gameIconUri = gameIconUri;
        this.gameHiResUri = gameHiResUri;
        this.gameFeaturedUri = gameFeaturedUri;
    }
}

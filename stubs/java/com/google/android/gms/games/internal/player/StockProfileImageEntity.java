// Stand-in for the Play Games stock profile image: keeps every value it is given.
package com.google.android.gms.games.internal.player;

import android.net.Uri;
import android.os.Parcelable;

public class StockProfileImageEntity {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<StockProfileImageEntity> CREATOR = new app.games.player.StockProfileImageEntityCreator();
    public final String imageUrl;
    public final Uri imageUri;

    public StockProfileImageEntity(String imageUrl, Uri imageUri) {
        this.imageUrl = imageUrl;
        this.imageUri = imageUri;
    }
}

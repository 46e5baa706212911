/*
 * Parcelable, freezable contract for a player exposing nullable title, gamer tag and banner URL
 * strings plus an int profile visibility.
 */
package games.data;

import android.os.Parcelable;

import androidx.annotation.RecentlyNullable;

import app.services.client.sdk.common.data.FreezableData;

public interface Player extends Parcelable, FreezableData<Player> {
    @RecentlyNullable
    String getPlayerTitle();

    @RecentlyNullable
    String getGamerTag();

    @RecentlyNullable
    String getBannerUrl();

    int getProfileVisibility();
}

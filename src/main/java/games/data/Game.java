/*
 * Read-only contract for a game record that is parcelable and freezable into a Game. It exposes
 * identifiers and names, image URIs paired with @Deprecated URL-string getters, install and play
 * flags, timestamps, and links to a Player, a PlayerLevelInfo and a FriendsListVisibility. Getters
 * marked @RecentlyNullable may return null, while getApplicationId, getPrimaryCategory and
 * getDisplayName are marked non-null.
 */
package games.data;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.services.client.sdk.common.data.FreezableData;
import app.services.client.sdk.games.internal.profile.ProfileInfo;

import com.google.android.gms.common.annotation.KeepName;

public interface Game extends Parcelable, FreezableData<Game> {
    @RecentlyNonNull
    String getApplicationId();

    @RecentlyNonNull
    String getPrimaryCategory();

    @RecentlyNullable
    String getSubtitle();

    @RecentlyNonNull
    String getDisplayName();

    @RecentlyNullable
    Uri getIconImageUri();

    @Deprecated
    @KeepName
    @RecentlyNullable
    String getIconImageUrl();

    @RecentlyNullable
    Uri getHiResImageUri();

    @Deprecated
    @KeepName
    @RecentlyNullable
    String getHiResImageUrl();

    @RecentlyNullable
    Uri getFeaturedImageUri();

    boolean isPlayEnabled();

    boolean isInstalled();

    @Deprecated
    int getGameType();

    @RecentlyNullable
    Uri getBannerImageUri();

    @Deprecated
    @KeepName
    @RecentlyNullable
    String getBannerImageLandscapeUrl();

    @Deprecated
    @KeepName
    @RecentlyNullable
    String getBannerImagePortraitUrl();

    @RecentlyNullable
    PlayerLevelInfo getLevelInfo();

    @Deprecated
    long getPlayerCount();

    @RecentlyNullable
    Player getPlayer();

    @RecentlyNullable
    String getTitle();

    long getLastUpdatedTimestamp();

    @RecentlyNullable
    FriendsListVisibility getFriendsListVisibility();

    long getLastPlayedTime();

    /**
     * Carries no nullness annotation, unlike every other object getter here.
     */
    ProfileInfo getProfileInfo();
}

// Stand-in for the Play Games profile settings record: keeps every value it is given.
package com.google.android.gms.games.internal.player;

import com.google.android.gms.common.api.Status;

public class ProfileSettingsEntity {
    public final Status status;
    public final String gamerTag;
    public final boolean gamerTagExplicitlySet;
    public final boolean profileVisible;
    public final boolean visibilityExplicitlySet;
    public final StockProfileImageEntity stockProfileImage;
    public final boolean profileDiscoverableViaGoogleAccount;
    public final boolean autoSignIn;
    public final int friendsListVisibility;
    public final boolean settingsChangesProhibited;
    public final boolean allowFriendInvites;
    public final int gamePlayerIdSource;
    public final int globalFriendsListVisibility;

    public ProfileSettingsEntity(Status status, String gamerTag, boolean gamerTagExplicitlySet, boolean profileVisible, boolean visibilityExplicitlySet, StockProfileImageEntity stockProfileImage, boolean profileDiscoverableViaGoogleAccount, boolean autoSignIn, int friendsListVisibility, boolean settingsChangesProhibited, boolean allowFriendInvites, int gamePlayerIdSource, int globalFriendsListVisibility) {
        this.status = status;
        this.gamerTag = gamerTag;
        this.gamerTagExplicitlySet = gamerTagExplicitlySet;
        this.profileVisible = profileVisible;
        this.visibilityExplicitlySet = visibilityExplicitlySet;
        this.stockProfileImage = stockProfileImage;
        this.profileDiscoverableViaGoogleAccount = profileDiscoverableViaGoogleAccount;
        this.autoSignIn = autoSignIn;
        this.friendsListVisibility = friendsListVisibility;
        this.settingsChangesProhibited = settingsChangesProhibited;
        this.allowFriendInvites = allowFriendInvites;
        this.gamePlayerIdSource = gamePlayerIdSource;
        this.globalFriendsListVisibility = globalFriendsListVisibility;
    }
}

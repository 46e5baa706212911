/*
 * Rebuilds a ProfileSettingsEntity from a Parcel for Android's Parcelable machinery.
 * createFromParcel reads keyed entries until dataPosition reaches end and stores each of the
 * thirteen keys into its own variable. It then hands all thirteen values to the constructor. Keys
 * 3, 4, 5, 7, 8, 10 and 11 are booleans, and keys 9, 12 and 13 are ints. Keys 1, 2 and 6 hold a
 * Status, a gamer tag string and a nested stock profile image. Entries may come in any order
 * because each is matched by key.
 */
package app.games.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.player.ProfileSettingsEntity;
import com.google.android.gms.games.internal.player.StockProfileImageEntity;

/**
 * Creator of {@link ProfileSettingsEntity} objects.
 */
public final class ProfileSettingsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.facebook.common.a.N(parcel);
        int friendsListVisibility = 0;
        int gamePlayerIdSource = 0;
        int globalFriendsListVisibility = 0;
        // Fields missing from the parcel stay false or 0. status, gamerTag and stockProfileImage
        // stay null. A repeated key keeps its last value.
        boolean gamerTagExplicitlySet = false, autoSignIn = false, settingsChangesProhibited = false,
                allowFriendInvites = false;
        String gamerTag = null;
        StockProfileImageEntity stockProfileImage = null;
        Status status = null;
        boolean profileVisible = false;
        boolean visibilityExplicitlySet = false;
        boolean profileDiscoverableViaGoogleAccount = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of header select the field, through the char cast.
            switch ((char) header) {
                case 1:
                    // Status and the stock profile image under key 6 are nested parcelables, each
                    // read through its own CREATOR, unlike the plain strings, booleans and ints.
                    status = com.facebook.common.a.o(parcel, header, Status.CREATOR);
                    break;
                case 2:
                    gamerTag = com.facebook.common.a.p(parcel, header);
                    break;
                case 3:
                    gamerTagExplicitlySet = com.facebook.common.a.E(parcel, header);
                    break;
                case 4:
                    profileVisible = com.facebook.common.a.E(parcel, header);
                    break;
                case 5:
                    visibilityExplicitlySet = com.facebook.common.a.E(parcel, header);
                    break;
                case 6:
                    stockProfileImage = com.facebook.common.a.o(parcel, header, StockProfileImageEntity.CREATOR);
                    break;
                case 7:
                    profileDiscoverableViaGoogleAccount = com.facebook.common.a.E(parcel, header);
                    break;
                case 8:
                    autoSignIn = com.facebook.common.a.E(parcel, header);
                    break;
                case 9:
                    // Key 9 sits between two boolean keys. It is read with the int reader while
                    // keys 8 and 10 use the boolean reader, and that choice depends on the key
                    // alone, not on its position in the stream.
                    friendsListVisibility = com.facebook.common.a.H(parcel, header);
                    break;
                case 10:
                    settingsChangesProhibited = com.facebook.common.a.E(parcel, header);
                    break;
                case 11:
                    allowFriendInvites = com.facebook.common.a.E(parcel, header);
                    break;
                case 12:
                    gamePlayerIdSource = com.facebook.common.a.H(parcel, header);
                    break;
                case 13:
                    globalFriendsListVisibility = com.facebook.common.a.H(parcel, header);
                    break;
                default:
                    // Any key outside 1 to 13 is passed to M with its full header and leaves every
                    // variable unchanged.
                    com.facebook.common.a.M(parcel, header);
            }
        }
        com.facebook.common.a.w(parcel, end);
        // Arguments follow key order 1 to 13, not the declaration order above. For example,
        // friendsListVisibility (key 9) comes after autoSignIn (key 8), and gamePlayerIdSource
        // (key 12) comes after allowFriendInvites (key 11).
        return new ProfileSettingsEntity(status, gamerTag, gamerTagExplicitlySet, profileVisible, visibilityExplicitlySet, stockProfileImage, profileDiscoverableViaGoogleAccount, autoSignIn, friendsListVisibility, settingsChangesProhibited, allowFriendInvites, gamePlayerIdSource, globalFriendsListVisibility);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a ProfileSettingsEntity array of the given size whose elements all start null.
        return new ProfileSettingsEntity[size];
    }
}

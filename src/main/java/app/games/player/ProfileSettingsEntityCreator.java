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
        int valid = com.facebook.common.a.N(parcel);
        int inbox = 0;
        int order = 0;
        int status = 0;
        // Fields missing from the parcel stay false or 0. recent, internalStatus and player stay
        // null. A repeated key keeps its last value.
        boolean announcement = false, friend = false, email = false, invite = false;
        String internalStatus = null;
        // This holds the stock profile image entity read under key 6, not a player object.
        StockProfileImageEntity player = null;
        Status recent = null;
        boolean settings = false;
        boolean profile = false;
        boolean forged = false;

        while (parcel.dataPosition() < valid) {
            int k = parcel.readInt();
            // Only the low 16 bits of k select the field, through the char cast.
            switch ((char) k) {
                case 1:
                    recent = com.facebook.common.a.o(parcel, k, Status.CREATOR);
                    break;
                case 2:
                    internalStatus = com.facebook.common.a.p(parcel, k);
                    break;
                case 3:
                    announcement = com.facebook.common.a.E(parcel, k);
                    break;
                case 4:
                    settings = com.facebook.common.a.E(parcel, k);
                    break;
                case 5:
                    profile = com.facebook.common.a.E(parcel, k);
                    break;
                case 6:
                    player = com.facebook.common.a.o(parcel, k, StockProfileImageEntity.CREATOR);
                    break;
                case 7:
                    forged = com.facebook.common.a.E(parcel, k);
                    break;
                case 8:
                    friend = com.facebook.common.a.E(parcel, k);
                    break;
                case 9:
                    inbox = com.facebook.common.a.H(parcel, k);
                    break;
                case 10:
                    email = com.facebook.common.a.E(parcel, k);
                    break;
                case 11:
                    invite = com.facebook.common.a.E(parcel, k);
                    break;
                case 12:
                    order = com.facebook.common.a.H(parcel, k);
                    break;
                case 13:
                    status = com.facebook.common.a.H(parcel, k);
                    break;
                // Keys outside 1 to 13 go to M. A break is not needed because default is the last
                // branch.
                default:
                    com.facebook.common.a.M(parcel, k);
            }
        }
        com.facebook.common.a.w(parcel, valid);
        // Arguments follow key order 1 to 13, not the declaration order above. For example, inbox
        // (key 9) comes after friend (key 8), and order (key 12) comes after invite (key 11).
        return new ProfileSettingsEntity(recent, internalStatus, announcement, settings, profile, player, forged, friend, inbox, email, invite, order, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProfileSettingsEntity[size];
    }
}

package app.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.event.EventEntity;

/**
 * Creator of event entities.
 */
public final class EventEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int j = com.facebook.common.a.N(in);
        // Fields missing from the parcel keep these defaults: null, 0 or false. If a key appears
        // twice, the last value read wins.
        long value = 0;
        boolean isVisible = false;
        String iconImgUrl = null, desc = null, name = null, eventId = null, formattedValue = null;
        Uri iconImgUri = null;
        PlayerEntity player = null;

        while (in.dataPosition() < j) {
            int k = in.readInt();
            // Casting to char keeps only the low 16 bits of k to pick the field. The full k is
            // still passed to each reader.
            switch ((char) k) {
                case 1:
                    eventId = com.facebook.common.a.p(in, k);
                    break;
                case 2:
                    name = com.facebook.common.a.p(in, k);
                    break;
                case 3:
                    desc = com.facebook.common.a.p(in, k);
                    break;
                case 4:
                    iconImgUri = com.facebook.common.a.o(in, k, Uri.CREATOR);
                    break;
                case 5:
                    iconImgUrl = com.facebook.common.a.p(in, k);
                    break;
                case 6:
                    player = com.facebook.common.a.o(in, k, PlayerEntity.CREATOR);
                    break;
                case 7:
                    value = com.facebook.common.a.I(in, k);
                    break;
                case 8:
                    formattedValue = com.facebook.common.a.p(in, k);
                    break;
                case 9:
                    isVisible = com.facebook.common.a.E(in, k);
                    break;
                // Keys outside 1 to 9 go to M instead of being stored.
                default:
                    com.facebook.common.a.M(in, k);
                    break;
            }
        }
        com.facebook.common.a.w(in, j);
        return new EventEntity(eventId, name, desc, iconImgUri, iconImgUrl, player, value, formattedValue, isVisible);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventEntity[size];
    }
}

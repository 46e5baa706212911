/*
 * Rebuilds an EventEntity from a Parcel for Android's Parcelable machinery. Each field starts at
 * null, 0 or false, and the loop reads keyed entries until dataPosition reaches end, assigning
 * each one by its key. A field whose key never appears keeps its default, and a repeated key keeps
 * its last value. The nine values then go to the constructor in key order.
 */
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
        int end = com.facebook.common.a.N(in);
        long value = 0;
        boolean isVisible = false;
        String iconImageUrl = null, description = null, name = null, eventId = null, formattedValue = null;
        Uri iconImageUri = null;
        PlayerEntity player = null;

        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Casting to char keeps only the low 16 bits of the header to pick the field. The full
            // header is still passed to each reader.
            switch ((char) header) {
                case 1:
                    eventId = com.facebook.common.a.p(in, header);
                    break;
                case 2:
                    name = com.facebook.common.a.p(in, header);
                    break;
                case 3:
                    description = com.facebook.common.a.p(in, header);
                    break;
                case 4:
                    // Key 4 is the icon Uri and key 5 the icon URL string. They are read as
                    // separate entries and passed on as two arguments, Uri first.
                    iconImageUri = com.facebook.common.a.o(in, header, Uri.CREATOR);
                    break;
                case 5:
                    iconImageUrl = com.facebook.common.a.p(in, header);
                    break;
                case 6:
                    player = com.facebook.common.a.o(in, header, PlayerEntity.CREATOR);
                    break;
                case 7:
                    value = com.facebook.common.a.I(in, header);
                    break;
                case 8:
                    formattedValue = com.facebook.common.a.p(in, header);
                    break;
                case 9:
                    // Key 9 is the only boolean here, so without it the event is built with
                    // isVisible false.
                    isVisible = com.facebook.common.a.E(in, header);
                    break;
                default:
                    com.facebook.common.a.M(in, header);
                    break;
            }
        }
        com.facebook.common.a.w(in, end);
        return new EventEntity(eventId, name, description, iconImageUri, iconImageUrl, player, value, formattedValue, isVisible);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an EventEntity array of the requested size with all elements null.
        return new EventEntity[size];
    }
}

package app.games.experience.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.internal.experience.ExperienceEventEntity;

/**
 * Creator of experience event entities.
 */
public final class ExperienceEventEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = com.facebook.common.a.N(parcel);
        long creationTimestamp = 0;
        String description = null;
        int level = 0;
        int type = 0;
        String id = null;
        long experienceGained = 0;
        GameEntity gameEntity = null;
        long levelUpTimestamp = 0;
        String name = null;
        String iconImageUrl = null;
        Uri iconImageUri = null;

        while (parcel.dataPosition() < i) {
            int k = parcel.readInt();
            switch ((char) k) {
                case '\u0001':
                    id = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0002':
                    gameEntity = com.facebook.common.a.o(parcel, k, GameEntity.CREATOR);
                    break;
                case '\u0003':
                    name = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0004':
                    description = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0005':
                    iconImageUrl = com.facebook.common.a.p(parcel, k);
                    break;
                case '\u0006':
                    iconImageUri = com.facebook.common.a.o(parcel, k, Uri.CREATOR);
                    break;
                case '\u0007':
                    creationTimestamp = com.facebook.common.a.I(parcel, k);
                    break;
                case '\b':
                    levelUpTimestamp = com.facebook.common.a.I(parcel, k);
                    break;
                case '\t':
                    experienceGained = com.facebook.common.a.I(parcel, k);
                    break;
                case '\n':
                    type = com.facebook.common.a.H(parcel, k);
                    break;
                case '\u000b':
                    level = com.facebook.common.a.H(parcel, k);
                    break;
                default:
                    com.facebook.common.a.M(parcel, k);
                    break;
            }
        }
        com.facebook.common.a.w(parcel, i);
        return new ExperienceEventEntity(id, gameEntity, name, description, iconImageUrl, iconImageUri, creationTimestamp, levelUpTimestamp, experienceGained, type, level);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExperienceEventEntity[size];
    }
}

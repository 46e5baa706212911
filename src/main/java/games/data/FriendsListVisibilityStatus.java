/*
 * Immutable holder of one int visibility that implements FriendsListVisibility and round-trips
 * through a parcel with FriendsListVisibilityCreator. writeToParcel emits field id 1 and the
 * creator reads id 1 back, so both must change together. Equality and hashing depend only on the
 * visibility value.
 */
package games.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.services.client.sdk.common.internal.ToStringBuilder;

import java.util.Arrays;

import app.games.experience.ExperienceBuffer;

public final class FriendsListVisibilityStatus extends ExperienceBuffer implements FriendsListVisibility {
    public static final Parcelable.Creator<FriendsListVisibilityStatus> CREATOR = new FriendsListVisibilityCreator();
    public final int visibility;

    public FriendsListVisibilityStatus(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches any FriendsListVisibility implementation with the same visibility, not only this
        // class.
        return (obj instanceof FriendsListVisibility) && (obj == this || ((FriendsListVisibility) obj).getVisibility() == getVisibility());
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 + visibility, so visibility 2 hashes to 33,
        // consistent with equals.
        return Arrays.hashCode(new Object[]{getVisibility()});
    }

    @Override
    public final int getVisibility() {
        return this.visibility;
    }

    @Override
    public final String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.add("FriendsListVisibilityStatus", getVisibility());
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = com.facebook.common.a.W(parcel, 20293);
        // field header: id 1, size 4
        parcel.writeInt(262145);
        parcel.writeInt(getVisibility());
        com.facebook.common.a.Y(parcel, header);
    }

    @Override
    public final Object freeze() {
        // The field is final, so the frozen form is this same instance.
        return this;
    }
}

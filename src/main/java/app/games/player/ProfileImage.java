package app.games.player;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

/**
 * Data interface for exposing a profile image.
 */
public interface ProfileImage extends Parcelable, app.services.client.sdk.common.data.FreezableData<ProfileImage> {
    /**
     * Gets the URL referencing the profile image.
     */
    @RecentlyNonNull
    String getImageUrl();

    /**
     * Gets a URI referencing the profile image.
     */
    @RecentlyNonNull
    Uri getImageUri();
}

/*
 * Parcelable, freezable contract whose only value is an int visibility, read through
 * getVisibility.
 */
package games.data;

import android.os.Parcelable;

import app.services.client.sdk.common.data.FreezableData;

public interface FriendsListVisibility extends Parcelable, FreezableData<FriendsListVisibility> {
    int getVisibility();
}

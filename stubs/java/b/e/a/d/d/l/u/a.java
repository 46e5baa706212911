// Stand-in for Play services' abstract safe parcelable.
package b.e.a.d.d.l.u;

import android.os.Parcelable;

public abstract class a implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

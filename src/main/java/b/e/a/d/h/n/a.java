/*
 * Parcelable, freezable accessor set of three ints and seven floats, four of those floats marked
 * deprecated.
 */
package b.e.a.d.h.n;

import android.os.Parcelable;

public interface a extends Parcelable, app.services.client.sdk.common.data.FreezableData<a> {

    int A0();

    @Deprecated
    float F();

    @Deprecated
    float G();

    float I0();

    @Deprecated
    float J0();

    float R();

    int S0();

    @Deprecated
    float X();

    int a0();

    float z1();

}

// Stand-in for the billing client's acknowledge request (TX_ACKNOWLEDGE).
package b.c.a.a;

import android.os.Parcel;

import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    private final d_2 mClient;
    private final a mParams;
    private final b_2 mListener;

    public z(d_2 client, a params, b_2 listener) {
        mClient = client;
        mParams = params;
        mListener = listener;
    }

    @Override
    public Void call() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeString(mParams.a);
        Parcel reply = mClient.call(d_2.TX_ACKNOWLEDGE, data);
        // The debug message is always empty here; Play Billing reads it from the service's answer.
        final g_2 result = new g_2(reply.readInt(), "");
        reply.recycle();
        mClient.d().post(() -> mListener.onAcknowledgePurchaseResponse(result));
        return null;
    }
}

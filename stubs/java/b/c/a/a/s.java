// Stand-in for the billing client's service connection: once the store's billing service is
// bound it asks for billing support (TX_SETUP) and reports the result; a disconnect is reported
// too.
package b.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

public class s implements ServiceConnection {
    private final d_2 mClient;
    private final e_2 mListener;

    public s(d_2 client, e_2 listener) {
        mClient = client;
        mListener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mClient.service = binder;
        // Setup here is one TX_SETUP request, while the real billing client probes the service for
        // the billing API versions it supports.
        mClient.g(() -> {
            Parcel data = Parcel.obtain();
            data.writeString(mClient.b_4);
            data.writeString(mClient.e.getPackageName());
            g_2 result;
            try {
                Parcel reply = mClient.call(d_2.TX_SETUP, data);
                int response = reply.readInt();
                mClient.k = reply.readInt() != 0;
                reply.recycle();
                mClient.a_4 = response == 0 ? 2 : 0;
                result = response == 0 ? u.l : new g_2(response, "Billing unavailable");
            } catch (Exception ex) {
                mClient.a_4 = 0;
                mClient.service = null;
                result = u.m;
            }
            final g_2 finished = result;
            mClient.d().post(() -> mListener.onBillingSetupFinished(finished));
            return null;
        }, 30000L, () -> {
            mClient.a_4 = 0;
            mClient.service = null;
            mListener.onBillingSetupFinished(u.n);
        }, mClient.d());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mClient.service = null;
        mClient.a_4 = 0;
        mListener.onBillingServiceDisconnected();
    }
}

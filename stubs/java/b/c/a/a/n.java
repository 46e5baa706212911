// Stand-in for the billing client's owned-purchases request (TX_PURCHASES).
package b.c.a.a;

import android.os.Parcel;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class n implements Callable<Void> {
    private final d_2 mClient;
    private final String mType;
    private final k mListener;

    public n(d_2 client, String type, k listener) {
        mClient = client;
        mType = type;
        mListener = listener;
    }

    @Override
    public Void call() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeString(mType);
        Parcel reply = mClient.call(d_2.TX_PURCHASES, data);
        int response = reply.readInt();
        List<String> json = d_2.strings(reply);
        List<String> signatures = d_2.strings(reply);
        reply.recycle();
        final List<Purchase> purchases = new ArrayList<>();
        for (int index = 0; index < json.size(); index++)
            purchases.add(new Purchase(json.get(index), signatures.get(index)));
        final g_2 result = new g_2(response, "");
        mClient.d().post(() -> mListener.onQueryPurchasesResponse(result, purchases));
        return null;
    }
}

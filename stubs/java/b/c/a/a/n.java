// Stand-in for the billing client's owned-purchases request (TX_PURCHASES).
package b.c.a.a;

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
        List<String[]> answered = new ArrayList<>();
        // One reply holds every purchase here; the real client pages through the service's
        // continuation tokens.
        int response = mClient.records(d_2.TX_PURCHASES, mType, answered);
        final List<Purchase> purchases = new ArrayList<>();
        for (String[] record : answered)
            purchases.add(new Purchase(record[0], record[1]));
        final g_2 result = new g_2(response, "");
        mClient.d().post(() -> mListener.onQueryPurchasesResponse(result, purchases));
        return null;
    }
}

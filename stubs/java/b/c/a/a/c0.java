// Stand-in for the billing client's SKU-details request: asks the service (TX_SKU_DETAILS) and
// hands the details to the listener on the client's handler.
package b.c.a.a;

import android.os.Parcel;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class c0 implements Callable<Void> {
    private final d_2 mClient;
    private final String mType;
    private final List<v> mSkus;
    private final m mListener;

    public c0(d_2 client, String type, List<v> skus, m listener) {
        mClient = client;
        mType = type;
        mSkus = skus;
        mListener = listener;
    }

    @Override
    public Void call() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeString(mType);
        List<String> skus = new ArrayList<>();
        for (v sku : mSkus)
            skus.add(sku.a);
        // All SKUs go out in one request here, while the real billing client asks in batches of 20
        // SKUs.
        data.writeStringList(skus);
        Parcel reply = mClient.call(d_2.TX_SKU_DETAILS, data);
        int response = reply.readInt();
        List<SkuDetails> details = null;
        if (response == 0) {
            details = new ArrayList<>();
            for (String json : d_2.strings(reply))
                details.add(new SkuDetails(json));
        }
        reply.recycle();
        final g_2 result = new g_2(response, "");
        final List<SkuDetails> found = details;
        mClient.d().post(() -> mListener.onSkuDetailsResponse(result, found));
        return null;
    }
}

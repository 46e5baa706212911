// Stand-in for the billing client's purchase-history request (TX_HISTORY).
package b.c.a.a;

import android.os.Parcel;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class o implements Callable<Void> {
    private final d_2 mClient;
    private final String mType;
    private final j mListener;

    public o(d_2 client, String type, j listener) {
        mClient = client;
        mType = type;
        mListener = listener;
    }

    @Override
    public Void call() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeString(mType);
        Parcel reply = mClient.call(d_2.TX_HISTORY, data);
        int response = reply.readInt();
        List<String> json = d_2.strings(reply);
        List<String> signatures = d_2.strings(reply);
        reply.recycle();
        List<PurchaseHistoryRecord> records = null;
        if (response == 0) {
            records = new ArrayList<>();
            for (int index = 0; index < json.size(); index++)
                records.add(new PurchaseHistoryRecord(json.get(index), signatures.get(index)));
        }
        final g_2 result = new g_2(response, "");
        final List<PurchaseHistoryRecord> found = records;
        mClient.d().post(() -> mListener.onPurchaseHistoryResponse(result, found));
        return null;
    }
}

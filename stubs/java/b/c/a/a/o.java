// Stand-in for the billing client's purchase-history request (TX_HISTORY).
package b.c.a.a;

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
        List<String[]> answered = new ArrayList<>();
        // One reply holds the whole history here; the real client pages through the service's
        // continuation tokens.
        int response = mClient.records(d_2.TX_HISTORY, mType, answered);
        List<PurchaseHistoryRecord> records = null;
        if (response == 0) {
            records = new ArrayList<>();
            for (String[] record : answered)
                records.add(new PurchaseHistoryRecord(record[0], record[1]));
        }
        final g_2 result = new g_2(response, "");
        final List<PurchaseHistoryRecord> found = records;
        mClient.d().post(() -> mListener.onPurchaseHistoryResponse(result, found));
        return null;
    }
}

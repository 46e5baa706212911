// Stand-in for the billing client's purchase-history listener.
package b.c.a.a;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface j {
    void onPurchaseHistoryResponse(g_2 billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}

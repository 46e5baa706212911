// Stand-in for the billing client's purchases-updated listener.
package b.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface l {
    void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases);
}

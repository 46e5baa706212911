// Stand-in for the billing client's owned-purchases listener.
package b.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface k {
    void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> purchases);
}

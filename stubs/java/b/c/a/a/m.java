// Stand-in for the billing client's SKU-details listener.
package b.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface m {
    void onSkuDetailsResponse(g_2 billingResult, List<SkuDetails> skuDetailsList);
}

// Stand-in for the billing client's purchase-flow parameters: the SKUs to buy and the
// subscription being replaced, if any.
package b.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final String oldSku;
    public final List<SkuDetails> skuDetails;

    f_2(String oldSku, List<SkuDetails> skuDetails) {
        this.oldSku = oldSku;
        this.skuDetails = skuDetails;
    }

    /** The builder. */
    public static class a {
        public String a;
        public List<SkuDetails> b;

        public f_2 a() {
            if (b == null || b.isEmpty())
                throw new IllegalArgumentException("SkuDetails must be provided.");
            return new f_2(a, new ArrayList<>(b));
        }
    }
}

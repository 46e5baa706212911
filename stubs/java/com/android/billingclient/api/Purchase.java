// Stand-in for the billing library's Purchase, read from the store's JSON: c is that JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.originalJson = json;
        this.signature = signature;
        this.c = new JSONObject(json);
    }

    /** The order id. */
    public String a() {
        return c.optString("orderId");
    }

    /** The state: 1 purchased, 2 pending (the store's 4), 0 unspecified. */
    public int b() {
        int state = c.optInt("purchaseState", 1);
        return state == 4 ? 2 : state;
    }

    /** The purchase time. */
    public long c() {
        return c.optLong("purchaseTime");
    }

    /** The purchase token. */
    public String d() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** Whether it was acknowledged. */
    public boolean e() {
        return c.optBoolean("acknowledged", true);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && originalJson.equals(((Purchase) other).originalJson)
                && signature.equals(((Purchase) other).signature);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}

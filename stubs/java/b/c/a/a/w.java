// Stand-in for the billing client's purchases-updated receiver: turns the store's broadcast
// (RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST) into a call of the
// client's listener. b_4 tells whether it is registered; c.b is this receiver.
package b.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class w extends BroadcastReceiver {
    public boolean b_4;
    public final x c;
    private final d_2 mClient;

    w(x owner, d_2 client) {
        c = owner;
        mClient = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        int response = extras != null ? extras.getInt("RESPONSE_CODE", 6) : 6;
        String message = extras != null ? extras.getString("DEBUG_MESSAGE", "") : "";
        List<Purchase> purchases = null;
        // Only the list extras are read here; the real client also takes a single purchase from
        // INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE when the lists are absent.
        ArrayList<String> data = extras != null ? extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST") : null;
        ArrayList<String> signatures = extras != null ? extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST") : null;
        if (data != null) {
            purchases = new ArrayList<>();
            for (int index = 0; index < data.size(); index++) {
                try {
                    purchases.add(new Purchase(data.get(index), signatures != null && index < signatures.size() ? signatures.get(index) : ""));
                } catch (org.json.JSONException ex) {
                    b.e.a.d.i.n.a.f("BillingClient", "Got an exception trying to decode the purchase: " + ex);
                }
            }
        }
        mClient.mListener.onPurchasesUpdated(new g_2(response, message), purchases);
    }
}

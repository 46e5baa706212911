/*
 * Drives the purchase glue of a started host activity against the engine's recorded native
 * callbacks. It runs first with no billing service, then with a fake binder that the package
 * manager and bind shadows route the billing bind intent to. Answers from the service arrive
 * asynchronously, so steps that wait on it poll with until(), which idles the main looper between
 * checks; synchronous steps read ShadowCDAndroidNativeCalls directly. Each test gets a fresh
 * activity and glue from Host.start(). The paidStore test is one long sequence whose indexes into
 * the recorded calls depend on every earlier step, so its steps cannot be reordered.
 */
package com.dorralio.mynba2k22;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Parcel;

import com.android.billingclient.api.Purchase;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static b.c.a.a.d_2.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private StaticLibLoader app;
    private CDGooglePurchaseGlue glue;

    /** A store that answers paid, as the Play Store's billing service would; tests alone bind it. */
    static final class PaidStore extends Binder {
        /**
         * Answer to the SKU details transaction, one product JSON string per entry.
         */
        final List<String> details = new ArrayList<>();
        /**
         * owned and history back the purchases and history transactions; each reply carries these
         * records followed by a signature list of the same length.
         */
        final List<String> owned = new ArrayList<>();
        final List<String> history = new ArrayList<>();
        /**
         * Binder transactions write these while the test thread reads them through until(), hence
         * the synchronized lists and the volatile bought field.
         */
        final List<String> consumed = Collections.synchronizedList(new ArrayList<>());
        final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
        volatile String bought;

        /**
         * Every handled code first writes 0 into the reply; a code not listed returns false,
         * leaving the transaction unhandled.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            switch (code) {
                case TX_SETUP:
                    reply.writeInt(0);
                    reply.writeInt(1);
                    return true;
                case TX_SKU_DETAILS:
                    reply.writeInt(0);
                    reply.writeStringList(details);
                    return true;
                case TX_PURCHASES:
                case TX_HISTORY:
                    List<String> records = code == TX_PURCHASES ? owned : history;
                    reply.writeInt(0);
                    reply.writeStringList(records);
                    // Signatures form a parallel list, so two records give two "signed" entries
                    // and the record and signature lists stay index-aligned.
                    reply.writeStringList(Collections.nCopies(records.size(), "signed"));
                    return true;
                case TX_CONSUME:
                case TX_ACKNOWLEDGE:
                    (code == TX_CONSUME ? consumed : acknowledged).add(data.readString());
                    reply.writeInt(0);
                    return true;
                case TX_BUY:
                    // Keeps the first request string so the test can check which SKU was sent,
                    // then replies with an immutable PendingIntent.
                    bought = data.readString();
                    reply.writeInt(0);
                    reply.writeParcelable(PendingIntent.getActivity(org.robolectric.RuntimeEnvironment.getApplication(), 0,
                            new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE), 0);
                    return true;
                default:
                    return false;
            }
        }
    }

    @Before
    public void start() {
        app = Host.start();
        glue = app.mPurchaseGlue;
    }

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 5 ms between checks, so a
     * condition gets roughly ten seconds before the final assert fails the test.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int tries = 0; tries < 2000 && !done.getAsBoolean(); tries++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Purchase callbacks in delivery order; later assertions index into this list, so one extra or
     * missing delivery shifts every later index.
     */
    private static List<Call> responses() {
        return ShadowCDAndroidNativeCalls.calls("deliverPurchaseResponse");
    }

    /**
     * Builds a purchase record as the store reports it: orderId is "GPA." plus the token, so tok-1
     * gives GPA.tok-1, and the purchase time is fixed.
     */
    private static String purchase(String sku, String token, int state, boolean acknowledged) throws Exception {
        return new JSONObject().put("productId", sku).put("purchaseToken", token).put("orderId", "GPA." + token)
                .put("purchaseTime", 1700000000000L).put("purchaseState", state).put("acknowledged", acknowledged).toString();
    }

    @Test
    public void withoutStoreNothingIsPaid() throws Exception {
        // No resolve info is registered for the billing bind intent in this test, so the glue
        // never connects.
        glue.initGlue();
        ShadowLooper.idleMainLooper();
        assertFalse(glue.canMakePurchase());
        glue.addKnownSKU("coins_100");
        glue.requestItemList();
        glue.QueryPurchases();
        glue.getPurchaseHistory();
        ShadowLooper.idleMainLooper();
        // Queries made while disconnected deliver nothing to the engine.
        assertTrue(ShadowCDAndroidNativeCalls.calls("deliverBoolean").isEmpty());
        assertTrue(ShadowCDAndroidNativeCalls.calls("deliverString").isEmpty());
        assertFalse(glue.isInSandbox());

        // Without a store the given transaction id is still returned, and the failure reaches the
        // engine as -1 with that id, the SKU and an empty fourth argument.
        assertEquals("tx-9", glue.startTransaction("coins_100", "tx-9", ""));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new Object[]{-1, "tx-9", "coins_100", ""}, responses().get(0).args);
    }

    @Test
    public void paidStore() throws Exception {
        PaidStore store = new PaidStore();
        // The bind intent has to resolve through the package manager, and the bind has to be
        // routed to the fake binder; canMakePurchase turns true only once both are in place.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = "com.android.vending";
        resolved.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        shadowOf(app.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", resolved.serviceInfo.name), store);
        store.details.add(new JSONObject().put("productId", "coins_100").put("title", "100 coins").put("description", "A pile")
                .put("price", "$0.99").put("price_amount_micros", 990000).put("price_currency_code", "USD").toString());

        glue.initGlue();
        until(glue::canMakePurchase);
        glue.addKnownSKU("coins_100");
        glue.requestItemList();
        until(() -> !ShadowCDAndroidNativeCalls.calls("deliverBoolean").isEmpty());
        assertEquals(true, ShadowCDAndroidNativeCalls.calls("deliverBoolean").get(0).arg(1));
        // Item descriptions arrive as a fixed sequence of fields, with the price micros as a
        // string; the assertion pins that order.
        glue.iterateItemList();
        assertArrayEquals(new Object[]{"A pile", "GOOGLE_PLAY", "$0.99", "coins_100", "", "100 coins", "990000", "USD"},
                ShadowCDAndroidNativeCalls.calls("deliverPurchaseItemDescription").get(0).args);

        // The purchase flow, then the store's broadcast of the result.
        glue.startTransaction("COINS_100", "tx-1", "");
        // The SKU passed as COINS_100 reaches the store in lower case.
        assertTrue(store.bought.contains("coins_100"));
        String bought = purchase("COINS_100", "tok-1", 1, false);
        // Simulates the store's result broadcast; the data list and the signature list must line
        // up one to one.
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(bought)))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("signed")));
        app.sendBroadcast(updated);
        ShadowLooper.idleMainLooper();
        Purchase purchase = (Purchase) ShadowCDAndroidNativeCalls.calls("deliverObject").get(0).arg(1);
        Call response = responses().get(0);
        assertEquals(0, response.arg(0));
        assertEquals("tx-1", response.arg(1));
        // The reported JSON carries the app's package name even though the raw record built above
        // has none.
        JSONObject json = new JSONObject((String) response.arg(3));
        assertEquals("tok-1", json.getString("purchaseToken"));
        assertEquals("com.dorralio.mynba2k22", json.getString("packageName"));

        // The consumption callback echoes the request, with 7 once as a string and once as an int.
        // Acknowledgement shows up only in the store's list, hence the separate wait for tok-1.
        glue.acknowledgePurchase(purchase, false, 3);
        glue.consumePurchase(purchase, false, 7);
        until(() -> !ShadowCDAndroidNativeCalls.calls("deliverConsumptionResponse").isEmpty());
        assertArrayEquals(new Object[]{0, "7", "COINS_100", purchase, false, 7},
                ShadowCDAndroidNativeCalls.calls("deliverConsumptionResponse").get(0).args);
        until(() -> store.acknowledged.contains("tok-1"));

        // Owned purchases: the first empty answer, then an entitlement and a pending one.
        glue.QueryPurchases();
        until(() -> !ShadowCDAndroidNativeCalls.calls("deliverString").isEmpty());
        assertArrayEquals(new Object[]{4, ""}, ShadowCDAndroidNativeCalls.calls("deliverString").get(0).args);
        // Second query: an acknowledged record in state 1 and one in state 4; only the state-4
        // record produces a purchase response.
        store.owned.add(purchase("gold_pass", "tok-2", 1, true));
        store.owned.add(purchase("gems", "tok-3", 4, false));
        glue.QueryPurchases();
        until(() -> responses().size() == 2);
        assertArrayEquals(new Object[]{9, "", "gems", ""}, responses().get(1).args);
        // The lookup ignores case, so GOLD_PASS finds the gold_pass record, whose d() equals its
        // token.
        Purchase pass = glue.alreadyOwnSKU("GOLD_PASS");
        assertEquals("tok-2", pass.d());
        glue.requestEntitlements();
        // Entitlements are delivered as the very Purchase object held in the inventory, which is
        // why assertSame holds.
        assertSame(pass, ShadowCDAndroidNativeCalls.calls("deliverObject").get(1).arg(1));
        assertEquals("gold_pass", ShadowCDAndroidNativeCalls.calls("deliverString").get(1).arg(1));
        assertEquals(14, ShadowCDAndroidNativeCalls.calls("deliverBoolean").get(2).arg(0));
        // Removal succeeds once; removing the same purchase again returns false, and the SKU is
        // then no longer owned.
        assertTrue(glue.removePurchaseFromInventory(pass));
        assertFalse(glue.removePurchaseFromInventory(pass));
        assertNull(glue.alreadyOwnSKU("gold_pass"));

        // Already owned: the current SKU's history is reported with 7, then consumed.
        store.history.add(purchase("COINS_100", "tok-old", 1, true));
        store.history.add(purchase("other", "tok-x", 1, true));
        // Code 7 with no purchase list makes the glue read history. Only the entry whose SKU
        // matches the current transaction's COINS_100 is consumed, while tok-x is left alone.
        glue.onPurchasesUpdated(new b.c.a.a.g_2(7, ""), null);
        until(() -> store.consumed.contains("tok-old"));
        assertArrayEquals(new Object[]{7, "", "COINS_100"}, Arrays.copyOf(responses().get(2).args, 3));
        assertFalse(store.consumed.contains("tok-x"));

        // Clearing the recorder restarts at zero the indexes used below.
        ShadowCDAndroidNativeCalls.clear();
        Purchase pending = new Purchase(purchase("gems", "tok-4", 4, false), "s");
        // A 7 that carries a purchase is reported as 0, the state-4 gems purchase as 9, and a 6 as
        // itself with the current SKU. A 1 after a new transaction carries tx-5 and gems, and its
        // null extra argument is reported as an empty string.
        glue.onPurchasesUpdated(new b.c.a.a.g_2(7, ""), Collections.singletonList(purchase));
        glue.onPurchasesUpdated(new b.c.a.a.g_2(0, ""), Collections.singletonList(pending));
        glue.onPurchasesUpdated(new b.c.a.a.g_2(6, ""), Collections.singletonList(purchase));
        glue.startTransaction("gems", "tx-5", null);
        glue.onPurchasesUpdated(new b.c.a.a.g_2(1, ""), null);
        assertEquals(0, responses().get(0).arg(0));
        assertArrayEquals(new Object[]{9, "", "gems", ""}, responses().get(1).args);
        assertArrayEquals(new Object[]{6, "", "COINS_100", ""}, responses().get(2).args);
        assertArrayEquals(new Object[]{1, "tx-5", "gems", ""}, responses().get(3).args);

        // The client is read by reflection and its disconnect callback invoked directly.
        // Afterwards canMakePurchase is false, and the glue reports the change through
        // deliverBoolean.
        b.c.a.a.d_2 client = ReflectionHelpers.getField(glue, "mBillingClient");
        client.g.onServiceDisconnected(null);
        assertFalse(glue.canMakePurchase());
        assertArrayEquals(new Object[]{11, false}, ShadowCDAndroidNativeCalls.calls("deliverBoolean").get(0).args);
    }
}

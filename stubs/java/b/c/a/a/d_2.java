// Stand-in for the billing client implementation. It talks to the Play Store's billing service
// through the service's binder with a small protocol of its own (the TX_* transactions below);
// a_4 is the connection state (0 disconnected, 1 connecting, 2 connected, 3 closed). Without the
// Play Store nothing binds, so every call answers "not ready".
package b.c.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** setup: in version, package; out response, acknowledge supported (0/1). */
    public static final int TX_SETUP = 1;
    /** SKU details: in type, skus; out response, details JSON list. */
    public static final int TX_SKU_DETAILS = 2;
    /** owned purchases: in type; out response, purchase JSON list, signature list. */
    public static final int TX_PURCHASES = 3;
    /** purchase history: in type; out response, record JSON list, signature list. */
    public static final int TX_HISTORY = 4;
    /** consume: in token; out response. */
    public static final int TX_CONSUME = 5;
    /** acknowledge: in token; out response. */
    public static final int TX_ACKNOWLEDGE = 6;
    /** buy: in SKU details JSON, replaced SKU; out response, the store's buy intent or null. */
    public static final int TX_BUY = 7;

    public int a_4 = 0;
    public final String b_4;
    public final x d;
    public final Context e;
    public s g;
    /** Acknowledging is supported. */
    public boolean k;
    /** The billing service's binder once connected. */
    public IBinder service;

    final l mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public d_2(String version, boolean enablePendingPurchases, Context context, l listener) {
        b_4 = version != null ? version : "4.0.0";
        e = context.getApplicationContext();
        mListener = listener;
        d = new x(e, this);
    }

    @Override
    public boolean b() {
        return a_4 == 2 && service != null;
    }

    /** The handler results are delivered on. */
    public Handler d() {
        return mHandler;
    }

    /** The result for a request that could not be started. */
    public g_2 f() {
        return a_4 == 0 || a_4 == 3 ? u.m : u.k;
    }

    /** Runs a request off the main thread, with a timeout; null when it could not start. */
    public Future<?> g(Callable<?> request, long timeoutMs, final Runnable onTimeout, Handler handler) {
        try {
            synchronized (this) {
                if (mExecutor == null)
                    mExecutor = Executors.newFixedThreadPool(2);
            }
            final Future<?> running = mExecutor.submit(request);
            handler.postDelayed(() -> {
                if (!running.isDone() && !running.isCancelled()) {
                    running.cancel(true);
                    onTimeout.run();
                }
            }, (long) (timeoutMs * 0.95));
            return running;
        } catch (Exception ex) {
            b.e.a.d.i.n.a.f("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    /** Sends a transaction to the billing service; the reply is read by the caller, then recycled. */
    Parcel call(int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        try {
            service.transact(code, data, reply, 0);
        } finally {
            data.recycle();
        }
        reply.setDataPosition(0);
        return reply;
    }

    /** Asks for a type's records (TX_PURCHASES or TX_HISTORY), each as {json, signature}; returns the response code. */
    int records(int code, String type, List<String[]> into) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeString(type);
        Parcel reply = call(code, data);
        int response = reply.readInt();
        List<String> json = strings(reply);
        List<String> signatures = strings(reply);
        reply.recycle();
        for (int index = 0; index < json.size(); index++)
            into.add(new String[]{json.get(index), signatures.get(index)});
        return response;
    }

    static List<String> strings(Parcel reply) {
        List<String> list = new ArrayList<>();
        reply.readStringList(list);
        return list;
    }

    @Override
    public void a(final h params, final i listener) {
        if (!b()) {
            listener.onConsumeResponse(u.m, params.a);
            return;
        }
        Callable<Void> consume = () -> {
            Parcel data = Parcel.obtain();
            data.writeString(params.a);
            Parcel reply = call(TX_CONSUME, data);
            final g_2 result = new g_2(reply.readInt(), "");
            reply.recycle();
            mHandler.post(() -> listener.onConsumeResponse(result, params.a));
            return null;
        };
        if (g(consume, 30000L, () -> listener.onConsumeResponse(u.n, params.a), d()) == null)
            listener.onConsumeResponse(f(), params.a);
    }

    @Override
    public g_2 c(Activity activity, f_2 params) {
        if (!b())
            return notifyFlowResult(u.m);
        try {
            SkuDetails sku = params.skuDetails.get(0);
            Parcel data = Parcel.obtain();
            data.writeString(sku != null ? sku.originalJson : null);
            data.writeString(params.oldSku);
            Parcel reply = call(TX_BUY, data);
            int response = reply.readInt();
            PendingIntent buy = reply.readParcelable(PendingIntent.class.getClassLoader(), PendingIntent.class);
            reply.recycle();
            if (response != 0 || buy == null)
                return notifyFlowResult(new g_2(response != 0 ? response : 6, "Unable to buy item"));
            activity.startIntentSender(buy.getIntentSender(), null, 0, 0, 0);
            return u.l;
        } catch (Exception ex) {
            b.e.a.d.i.n.a.f("BillingClient", "Exception while launching billing flow " + ex);
            return notifyFlowResult(u.m);
        }
    }

    private g_2 notifyFlowResult(final g_2 result) {
        mHandler.post(() -> mListener.onPurchasesUpdated(result, null));
        return result;
    }
}

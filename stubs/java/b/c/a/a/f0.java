// Stand-in for the purchase-history request's timeout.
package b.c.a.a;

public class f0 implements Runnable {
    private final j mListener;

    public f0(j listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onPurchaseHistoryResponse(u.n, null);
    }
}

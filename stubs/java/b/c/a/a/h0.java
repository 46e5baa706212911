// Stand-in for the SKU-details request's timeout.
package b.c.a.a;

public class h0 implements Runnable {
    private final m mListener;

    public h0(m listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onSkuDetailsResponse(u.n, null);
    }
}

// Stand-in for the owned-purchases request's timeout.
package b.c.a.a;

public class g0 implements Runnable {
    private final k mListener;

    public g0(k listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onQueryPurchasesResponse(u.n, b.e.a.d.i.n.l.l);
    }
}

// Stand-in for the acknowledge request's timeout.
package b.c.a.a;

public class y implements Runnable {
    private final b_2 mListener;

    public y(b_2 listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onAcknowledgePurchaseResponse(u.n);
    }
}

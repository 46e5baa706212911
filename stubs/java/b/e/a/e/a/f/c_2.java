// Stand-in for Play Core's review-flow result receiver: completes the flow task when the dialog
// activity reports back.
package b.e.a.e.a.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import b.e.a.e.a.h.n;

public class c_2 extends ResultReceiver {
    private final n<Void> mFlow;

    @SuppressWarnings("unchecked")
    public c_2(Handler handler, n flow) {
        super(handler);
        mFlow = flow;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        mFlow.setResult(null);
    }
}

// Stand-in for Firebase messaging's token fetch (obfuscated name b.e.c.u.t): completes the task
// source with the kept registration token.
package b.e.c.u;

import com.google.firebase.messaging.FirebaseMessaging;

public class t implements Runnable {
    private final FirebaseMessaging mMessaging;
    private final b.e.a.d.l.i<String> mResult;

    public t(FirebaseMessaging messaging, b.e.a.d.l.i<String> result) {
        mMessaging = messaging;
        mResult = result;
    }

    @Override
    public void run() {
        try {
            mResult.b(FirebaseMessaging.b_4.token());
        } catch (Exception ex) {
            mResult.a(ex);
        }
    }
}

// Stand-in for Play Core's review request (obfuscated name b.e.a.e.a.f.g_2): asks the bound
// review service for the confirmation intent of a review flow. Its small protocol: transaction 1
// with the package name, answered by a PendingIntent or null.
package b.e.a.e.a.f;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.play.core.review.ReviewInfo;

import b.e.a.e.a.h.n;

public class g_2 {
    private final i mService;
    private final n<ReviewInfo> mResult;

    @SuppressWarnings("unchecked")
    public g_2(i service, n result, n unused) {
        mService = service;
        mResult = result;
    }

    void run(IBinder binder) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            PendingIntent confirmation = null;
            if (binder != null) {
                data.writeString(mService.c);
                binder.transact(1, data, reply, 0);
                confirmation = reply.readParcelable(PendingIntent.class.getClassLoader(), PendingIntent.class);
            }
            if (confirmation == null)
                mResult.setException(new f_2());
            else
                mResult.setResult(new ReviewInfo(confirmation));
        } catch (Exception ex) {
            mResult.setException(ex);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

// Part of the review stand-in: binds the review service and hands its binder to a request.
package b.e.a.e.a.f;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ReviewServiceConnection {
    private final Context mContext;
    private final Intent mIntent;

    ReviewServiceConnection(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    public void a(final g_2 request) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                request.run(service);
                mContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!mContext.bindService(mIntent, connection, Context.BIND_AUTO_CREATE))
            request.run(null);
    }
}

// Stand-in for the analytics client's logger.
package b.g.a.e;

import android.util.Log;

public class MPLogger {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}

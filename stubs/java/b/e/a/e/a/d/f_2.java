// Stand-in for Play Core's logger: b(priority, format, args) writes to the Android log.
package b.e.a.e.a.d;

import android.util.Log;

public class f_2 {
    private final String mTag;

    public f_2(String tag) {
        mTag = tag;
    }

    public void b(int priority, String format, Object[] args) {
        Log.println(priority, mTag, String.format(format, args));
    }
}

// Stand-in for the androidx fragment transaction (obfuscated name d.k.a.a): collects adds and
// removes and runs them on the main thread once committed.
package d.k.a;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final j mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    public a(j manager) {
        mManager = manager;
    }

    /** Adds the fragment to the container with this id. */
    public a b(final int containerId, final Fragment fragment) {
        mOps.add(() -> mManager.add(containerId, fragment));
        return this;
    }

    /** Removes the fragment. */
    public a n(final Fragment fragment) {
        mOps.add(() -> mManager.remove(fragment));
        return this;
    }

    /** Commits. */
    public int f() {
        return g(false);
    }

    /** Commits, state loss allowed or not. */
    public int g(boolean allowStateLoss) {
        final List<Runnable> ops = new ArrayList<>(mOps);
        mOps.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable op : ops)
                op.run();
        });
        return 0;
    }
}

// Stand-in for Play services' Task (obfuscated name b.e.a.d.l.h): a result or an exception, and
// the listeners to call on the main thread once it completes.
package b.e.a.d.l;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private boolean mComplete;
    private T mResult;
    private Exception mException;
    private final List<Runnable> mListeners = new ArrayList<>();

    /** Adds a completion listener. */
    public h<T> b(final d_2<T> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    /** Adds a failure listener. */
    public h<T> d(final e_2 listener) {
        return whenDone(() -> {
            if (mException != null)
                listener.onFailure(mException);
        });
    }

    /** Adds a success listener. */
    public h<T> f(final f_2<T> listener) {
        return whenDone(() -> {
            if (mException == null)
                listener.onSuccess(mResult);
        });
    }

    /** The exception, or null. */
    public synchronized Exception k() {
        return mException;
    }

    /** The result. */
    public synchronized T l() {
        if (mException != null)
            throw new IllegalStateException(mException);
        return mResult;
    }

    /** Whether it completed with a result. */
    public synchronized boolean p() {
        return mComplete && mException == null;
    }

    private h<T> whenDone(Runnable action) {
        final Handler main = new Handler(Looper.getMainLooper());
        synchronized (this) {
            if (!mComplete) {
                mListeners.add(() -> main.post(action));
                return this;
            }
        }
        main.post(action);
        return this;
    }

    void complete(T result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (mComplete)
                throw new IllegalStateException("Task is already complete");
            mComplete = true;
            mResult = result;
            mException = exception;
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
        }
        for (Runnable listener : listeners)
            listener.run();
    }
}

// Stand-in for Play Core's task implementation: holds a result or an exception and calls its
// listeners once it completes.
package b.e.a.e.a.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class q<T> extends d_2<T> {
    private boolean mComplete;
    private T mResult;
    private Exception mException;
    private final List<Runnable> mListeners = new ArrayList<>();

    @Override
    public q<T> a(final a<T> listener) {
        return whenDone(e_2.a, () -> listener.onComplete(this));
    }

    /** Adds a failure listener run on the executor. */
    public q<T> b(Executor executor, final b_2 listener) {
        return whenDone(executor, () -> {
            if (mException != null)
                listener.onFailure(mException);
        });
    }

    @Override
    public synchronized T d() {
        if (mException != null)
            throw new IllegalStateException(mException);
        return mResult;
    }

    @Override
    public synchronized boolean e() {
        return mComplete && mException == null;
    }

    private q<T> whenDone(final Executor executor, final Runnable action) {
        synchronized (this) {
            if (!mComplete) {
                mListeners.add(() -> executor.execute(action));
                return this;
            }
        }
        executor.execute(action);
        return this;
    }

    void complete(T result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            // A second completion is dropped silently here, unlike Play Core's task, where setting
            // a result or an exception on a completed task throws IllegalStateException.
            if (mComplete)
                return;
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

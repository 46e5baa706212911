// Stand-in for CameraX's future (obfuscated name d.d.b.a3.a2.j.e_2), here already done: j.i()
// runs a listener on its executor.
package d.d.b.a3.a2.j;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class e_2<T> implements b.e.b.d.a.a<T> {
    /** The future's listeners. */
    public static class Listeners {
        public void i(Runnable listener, Executor executor) {
            executor.execute(listener);
        }
    }

    public final Listeners j = new Listeners();
    private final T mValue;

    public e_2(T value) {
        mValue = value;
    }

    @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public boolean isDone() { return true; }
    @Override public T get() { return mValue; }
    @Override public T get(long timeout, TimeUnit unit) { return mValue; }
}

// Stand-in for Play Core's task completion source: a is the task it completes.
package b.e.a.e.a.h;

public class n<T> {
    public final q<T> a = new q<>();

    public void setResult(T result) {
        a.complete(result, null);
    }

    public void setException(Exception exception) {
        a.complete(null, exception);
    }
}

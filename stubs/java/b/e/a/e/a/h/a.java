// Stand-in for Play Core's task completion listener.
package b.e.a.e.a.h;

public interface a<T> {
    void onComplete(d_2<T> task);
}

// Stand-in for Play services' task success listener.
package b.e.a.d.l;

public interface f_2<T> {
    void onSuccess(T result);
}

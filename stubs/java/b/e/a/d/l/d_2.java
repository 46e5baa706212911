// Stand-in for Play services' task completion listener.
package b.e.a.d.l;

public interface d_2<T> {
    void onComplete(h<T> task);
}

// Stand-in for Play services' task failure listener.
package b.e.a.d.l;

public interface e_2 {
    void onFailure(Exception exception);
}

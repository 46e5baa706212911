// Stand-in for Play Core's task failure listener.
package b.e.a.e.a.h;

public interface b_2 {
    void onFailure(Exception exception);
}

// Stand-in for Play Core's review exception: the Play Store's review service can't be had.
package b.e.a.e.a.f;

public class f_2 extends Exception {
    public f_2() {
        super("Review service unavailable: the Play Store is not installed");
    }
}

// Stand-in for Play services' task completion source (obfuscated name b.e.a.d.l.i): a_4 is the
// task it completes.
package b.e.a.d.l;

public class i<T> {
    public final h<T> a_4 = new h<>();

    public void b(T result) {
        a_4.complete(result, null);
    }

    public void a(Exception exception) {
        a_4.complete(null, exception);
    }
}

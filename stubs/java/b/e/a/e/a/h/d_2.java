// Stand-in for Play Core's task (obfuscated name b.e.a.e.a.h.d_2).
package b.e.a.e.a.h;

public abstract class d_2<T> {
    /** Adds a completion listener, called on the main thread. */
    public abstract d_2<T> a(a<T> listener);

    /** The result. */
    public abstract T d();

    /** Whether it succeeded. */
    public abstract boolean e();
}

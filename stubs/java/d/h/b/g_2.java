// Stand-in for the androidx big-text notification style (obfuscated name d.h.b.g_2).
package d.h.b;

public class g_2 {
    /** The big text. */
    public CharSequence a;

    public g_2 d(CharSequence text) {
        a = text;
        return this;
    }
}

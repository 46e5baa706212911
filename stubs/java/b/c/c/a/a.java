// Stand-in for the string-builder helpers (obfuscated name b.c.c.a.a) that the compiler's
// string concatenation was rewritten into.
package b.c.c.a;

public class a {
    public static StringBuilder f(String start) {
        return new StringBuilder(start);
    }

    public static String u(String first, String second) {
        return first + second;
    }

    public static String s(String text, int value) {
        return text + value;
    }
}

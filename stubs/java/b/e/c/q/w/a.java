// Stand-in for Firebase's token source (obfuscated name b.e.c.q.w.a): c() fetches the token.
package b.e.c.q.w;

public interface a {
    b.e.a.d.l.h<String> c();
}

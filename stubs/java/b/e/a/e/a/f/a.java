// Stand-in for Play Core's review manager interface (obfuscated name b.e.a.e.a.f.a).
package b.e.a.e.a.f;

public interface a {
}

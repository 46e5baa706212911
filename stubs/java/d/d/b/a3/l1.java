// Stand-in for CameraX's use-case config (obfuscated name d.d.b.a3.l1).
package d.d.b.a3;

public interface l1 {
}

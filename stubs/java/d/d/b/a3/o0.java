// Stand-in for CameraX's Config (obfuscated name d.d.b.a3.o0): a is an option key, c_2 the
// priority an option is set with.
package d.d.b.a3;

public interface o0 {
    final class a<T> {
        public final String id;

        public a(String id) {
            this.id = id;
        }
    }

    enum c_2 {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}

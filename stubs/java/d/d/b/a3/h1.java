// Stand-in for CameraX's mutable options bundle (obfuscated name d.d.b.a3.h1): the options of a
// use case's config, by key.
package d.d.b.a3;

import java.util.HashMap;
import java.util.Map;

public class h1 implements l1 {
    private final Map<o0.a<?>, Object> mOptions = new HashMap<>();

    public static h1 A() {
        return new h1();
    }

    /** The option's value, or the default when it is not set. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T b(o0.a<T> option, T defaultValue) {
        return mOptions.containsKey(option) ? (T) mOptions.get(option) : defaultValue;
    }

    /** The option's value; it must be set. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T c(o0.a<T> option) {
        if (!mOptions.containsKey(option))
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        return (T) mOptions.get(option);
    }

    /** Sets an option. */
    public synchronized <T> void C(o0.a<T> option, o0.c_2 priority, T value) {
        mOptions.put(option, value);
    }

    /** Whether the option is set. */
    public synchronized boolean e(o0.a<?> option) {
        return mOptions.containsKey(option);
    }
}

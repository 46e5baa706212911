// Stand-in for ML Kit's context (obfuscated name b.e.d.a.c.i): c() is the shared instance and
// a(type) the component of that type, made once.
package b.e.d.a.c;

import java.util.HashMap;
import java.util.Map;

public class i {
    private static final i sInstance = new i();
    private final Map<Class<?>, Object> mComponents = new HashMap<>();

    public static i c() {
        return sInstance;
    }

    public synchronized <T> T a(Class<T> type) {
        Object component = mComponents.get(type);
        if (component == null) {
            try {
                component = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("No ML Kit component " + type.getName(), ex);
            }
            mComponents.put(type, component);
        }
        return type.cast(component);
    }
}

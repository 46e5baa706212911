// Stand-in for the surface-request result listener that ignores the result (obfuscated name
// b.d.a.b_2).
package b.d.a;

import java.util.function.Consumer;

public class b_2 implements Consumer<Object> {
    public static final b_2 a = new b_2();

    @Override
    public void accept(Object result) {
    }
}

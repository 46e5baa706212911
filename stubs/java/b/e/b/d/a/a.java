// Stand-in for Guava's ListenableFuture (obfuscated name b.e.b.d.a.a).
package b.e.b.d.a;

import java.util.concurrent.Future;

public interface a<T> extends Future<T> {
}

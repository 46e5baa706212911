// Stand-in for the billing library's immutable empty list.
package b.e.a.d.i.n;

import java.util.Collections;
import java.util.List;

public class l {
    @SuppressWarnings("rawtypes")
    public static final List l = Collections.emptyList();
}

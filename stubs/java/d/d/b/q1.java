// Stand-in for CameraX's camera selector: a camera passes when every filter accepts it.
package d.d.b;

import java.util.LinkedHashSet;

public class q1 {
    public final LinkedHashSet<o1> filters;

    public q1(LinkedHashSet<o1> filters) {
        this.filters = filters;
    }

    public boolean accepts(int lensFacing) {
        for (o1 filter : filters)
            if (!filter.accepts(lensFacing))
                return false;
        return true;
    }
}

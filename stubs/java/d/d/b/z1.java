// Stand-in for CameraX's analysis worker: a_4 the analyzer, c its executor, d_5 their lock.
package d.d.b;

import java.util.concurrent.Executor;

public class z1 {
    public final Object d_5 = new Object();
    public y1.a a_4;
    public Executor c;
}

// Stand-in for ML Kit's face detector options.
package b.e.d.b.b;

public class d_2 {
}

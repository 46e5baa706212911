// Stand-in for one SKU asked for in a SKU-details query.
package b.c.a.a;

public class v {
    public final String a;

    public v(String sku) {
        a = sku;
    }
}

// Stand-in for the billing client's fixed results.
package b.c.a.a;

public class u {
    public static final g_2 b = new g_2(-2, "Client does not support this feature.");
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 f = new g_2(5, "SKU type can't be empty.");
    public static final g_2 j = new g_2(5, "Invalid purchase token.");
    public static final g_2 k = new g_2(6, "An internal error occurred.");
    public static final g_2 l = new g_2(0, "");
    public static final g_2 m = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 n = new g_2(-3, "Timeout communicating with service.");
}

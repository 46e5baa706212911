// Stand-in for the billing client's BillingResult: a the response code, b the debug message.
package b.c.a.a;

public class g_2 {
    public final int a;
    public final String b;

    public g_2(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}

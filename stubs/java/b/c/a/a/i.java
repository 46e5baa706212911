// Stand-in for the billing client's consume listener.
package b.c.a.a;

public interface i {
    void onConsumeResponse(g_2 billingResult, String purchaseToken);
}

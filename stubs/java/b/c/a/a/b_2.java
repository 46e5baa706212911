// Stand-in for the billing client's acknowledge listener.
package b.c.a.a;

public interface b_2 {
    void onAcknowledgePurchaseResponse(g_2 billingResult);
}

// Stand-in for the billing client's connection-state listener.
package b.c.a.a;

public interface e_2 {
    void onBillingSetupFinished(g_2 billingResult);

    void onBillingServiceDisconnected();
}

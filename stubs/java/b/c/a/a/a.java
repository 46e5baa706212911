// Stand-in for the billing client's acknowledge parameters: a the purchase token.
package b.c.a.a;

public class a {
    public String a;
}

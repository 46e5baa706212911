// Stand-in for the billing client's consume parameters: a the purchase token.
package b.c.a.a;

public class h {
    public String a;
}

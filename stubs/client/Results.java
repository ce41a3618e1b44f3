// Stand-in for Play Billing's BillingResult constants (compile-only: library-internal code only).
package client;

public final class Results {
    public static Result timeout;
}

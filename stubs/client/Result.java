// Stand-in for Play Billing's BillingResult as its service connection uses it (compile-only: library-internal code only).
package client;

public final class Result {
}

// Stand-in for Play Billing's BillingClientImpl as its service connection sees it (compile-only: library-internal code only).
package client;

public final class ServiceClient {
    public final void setState(int state) {
    }

    public final void logResponse(int reason, int operation, Result result) {
    }
}

// Stand-in for Play Billing's billing-service connection (compile-only: library-internal code only).
package client;

public final class ConnectionRequest {
    public ServiceClient serviceClient;

    public final void complete(Result result) {
    }
}

// Stand-in for play-services-base's Api.Client (compile-only: library-internal code only).
package service;

public final class RemoteClient {
    public final void disconnect(String reason) {
    }
}

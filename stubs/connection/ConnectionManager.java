// Stand-in for play-services-base's GoogleApiManager client connection (compile-only: library-internal code only).
package connection;

import service.RemoteClient;

public final class ConnectionManager {
    public RemoteClient remoteClient;

    public final void handleConnect() {
    }
}

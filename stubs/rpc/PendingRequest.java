// Stand-in for Firebase cloud-messaging's Rpc pending request (compile-only: library-internal code only).
package rpc;

import java.io.IOException;

public final class PendingRequest {
    public final boolean trySetError(IOException error) {
        return false;
    }
}

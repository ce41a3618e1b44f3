// Stand-in for play-services-base's connection-failure tracker (compile-only: library-internal code only).
package connection;

import result.FailureResult;

public final class ConnectionTracker {
    public Callbacks callbacks;

    /** The OnConnectionFailedListener it reports to. */
    public interface Callbacks {
        void onFailed(FailureResult result);
    }
}

// Stand-in for Firebase datatransport's Transport (compile-only: library-internal code only).
package transport;

import callbacks.ScheduleCallback;

public final class Transport {
    /**
     * Never calls the callback.
     */
    public final void schedule(TransportEvent event, ScheduleCallback callback) {
    }
}

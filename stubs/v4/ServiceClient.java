// Stand-in for Firebase Analytics measurement's service client (compile-only: library-internal code only).
package v4;

import measurement.Logger;
import measurement.MeasurementUtils;

public final class ServiceClient {
    public MeasurementService service;

    public final void checkOnWorkerThread() {
    }

    public final void checkInitialized() {
    }

    public final MeasurementUtils utils() {
        return null;
    }

    public final Logger log() {
        return null;
    }

    public final AppInfo createAppInfo(boolean flag) {
        return null;
    }

    public final void enqueue(Runnable task) {
    }

    public final void markServiceActive() {
    }
}

// Stand-in for Firebase Analytics measurement's service connector (compile-only: library-internal code only).
package measurement;

public final class ServiceConnector {
    public final void checkOnWorkerThread() {
    }

    public final void checkInitialized() {
    }

    public final boolean isRemote() {
        return false;
    }

    public final MeasurementUtils utils() {
        return null;
    }

    public final RequestInfo createRequest(boolean flag) {
        return null;
    }

    public final void runOnConnect(Runnable task) {
    }
}

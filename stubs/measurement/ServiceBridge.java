// Stand-in for Firebase Analytics measurement's service bridge (compile-only: library-internal code only).
package measurement;

public final class ServiceBridge {
    public MeasurementHost host;

    public final void checkOnWorkerThread() {
    }

    public final void checkInitialized() {
    }
}

// Stand-in for Firebase Analytics measurement's activity lifecycle manager (compile-only: library-internal code only).
package measurement;

public final class LifecycleManager {
    public boolean inBackground;
    public MeasurementHost host;
    public SessionTimer sessionTimer;

    public final void checkOnWorkerThread() {
    }

    public final Logger logger() {
        return null;
    }

    public final UploadPreferences settings() {
        return null;
    }

    public final ServiceBridge serviceBridge() {
        return null;
    }
}

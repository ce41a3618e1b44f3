// Stand-in for Firebase Analytics measurement's event manager (compile-only: library-internal code only).
package v4;

public final class MeasurementManager {
    public final EventFactory eventFactory() {
        return null;
    }

    public final Object clock() {
        return null;
    }

    public final void logEvent(EventParcel event, String appId) {
    }
}

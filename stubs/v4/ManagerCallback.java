// Stand-in for Firebase Analytics measurement's manager callback (compile-only: library-internal code only).
package v4;

public final class ManagerCallback {
    public MeasurementManager manager;
}

// Stand-in for Firebase Analytics measurement's core holder (compile-only: library-internal code only).
package v4;

public final class CoreHolder {
    public MeasurementCore core;
}

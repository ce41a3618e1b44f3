// Stand-in for Firebase Analytics measurement's delayed runnable (compile-only: library-internal code only).
package measurement;

public final class ScheduledTask {
    public final void cancel() {
    }
}

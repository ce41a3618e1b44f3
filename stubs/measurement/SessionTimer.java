// Stand-in for Firebase Analytics measurement's session timer (compile-only: library-internal code only).
package measurement;

public final class SessionTimer {
    public ScheduledTask idleTask;

    public final void stop(long elapsedMillis, boolean force, boolean immediate) {
    }
}

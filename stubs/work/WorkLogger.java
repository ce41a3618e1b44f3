// Stand-in for WorkManager's Logger (compile-only: library-internal code only).
package work;

public final class WorkLogger {
    public static WorkLogger get() {
        // Gives null; WorkManager returns its Logger.
        return null;
    }

    public final void debug(String tag, String message, Throwable... throwables) {
    }

    public final void warning(String tag, String message, Throwable... throwables) {
    }

    public final void error(String tag, String message, Throwable... throwables) {
    }
}

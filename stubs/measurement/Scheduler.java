// Stand-in for Firebase Analytics measurement's worker-thread scheduler (compile-only: library-internal code only).
package measurement;

public final class Scheduler {
    public final void checkOnWorkerThread() {
    }
}

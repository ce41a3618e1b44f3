// Stand-in for WorkManager's Data (compile-only: library-internal code only).
package work;

public final class WorkData {
    /** getString(key). */
    public final String b(String key) {
        // Always null here.
        return null;
    }
}

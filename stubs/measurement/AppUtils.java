// Stand-in for Firebase Analytics measurement's app utilities component (compile-only: library-internal code only).
package measurement;

public final class AppUtils {
    public final void checkOnWorkerThread() {
    }

    public final int eligibility() {
        return 0;
    }
}

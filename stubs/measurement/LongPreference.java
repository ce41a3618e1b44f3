// Stand-in for Firebase Analytics measurement's long preference (compile-only: library-internal code only).
package measurement;

public final class LongPreference {
    public final long get() {
        return 0;
    }

    public final void set(long value) {
    }
}

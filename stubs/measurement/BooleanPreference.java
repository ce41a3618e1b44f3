// Stand-in for Firebase Analytics measurement's boolean preference (compile-only: library-internal code only).
package measurement;

public final class BooleanPreference {
    public final void set(boolean value) {
    }
}

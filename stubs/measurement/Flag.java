// Stand-in for Firebase Analytics measurement's flag (compile-only: library-internal code only).
package measurement;

public final class Flag {
    public final Object get(Object defaultValue) {
        return null;
    }
}

// Stand-in for Kotlin's Result.failure helper (compile-only: library-internal code only).
package common;

public final class Outcomes {
    public static Object failure(Throwable exception) {
        // Always null here, while Kotlin's Result.failure gives a failure value holding the
        // exception.
        return null;
    }
}

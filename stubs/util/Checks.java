// Stand-in for ExoPlayer's Assertions and play-services' Preconditions null checks (compile-only: library-internal code only).
package util;

public final class Checks {
    public static <T> T checkNotNull(T reference) {
        // Null passes through here; the libraries throw instead.
        return reference;
    }

    public static <T> T checkStateNotNull(T reference) {
        return reference;
    }
}

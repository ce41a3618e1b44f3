// Stand-in for ExoPlayer's TrackSelectionParameters (compile-only: library-internal code only).
package t3;

public final class g_2 {
    public g_2(f builder) {
    }
}

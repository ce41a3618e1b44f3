// Stand-in for ExoPlayer's StyledPlayerControlView.TrackSelectionAdapter (compile-only: library-internal code only).
package tracks;

public final class TrackAdapter {
    public u3.s_2 owner;

    public final void select(int position) {
    }
}

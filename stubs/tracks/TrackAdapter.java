// Stand-in for ExoPlayer's StyledPlayerControlView.TrackSelectionAdapter (compile-only: library-internal code only).
package tracks;

public final class TrackAdapter {
    public com.google.android.exoplayer2.ui.StyledPlayerControlView owner;

    public final void select(int position) {
    }
}

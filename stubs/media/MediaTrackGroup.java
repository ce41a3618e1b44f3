// Stand-in for ExoPlayer's TrackGroup (compile-only: library-internal code only).
package media;

public final class MediaTrackGroup {
    /** The track type. */
    public int C;
}

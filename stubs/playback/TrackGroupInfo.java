// Stand-in for ExoPlayer's Tracks.Group (compile-only: library-internal code only).
package playback;

import media.MediaTrackGroup;

public final class TrackGroupInfo {
    public MediaTrackGroup group;
    public boolean adaptiveSupported;
}

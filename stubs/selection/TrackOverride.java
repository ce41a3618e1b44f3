// Stand-in for ExoPlayer's TrackSelectionOverride (compile-only: library-internal code only).
package selection;

import java.util.List;

import media.MediaTrackGroup;

public final class TrackOverride {
    public final List<Integer> trackIndices;

    public TrackOverride(MediaTrackGroup group, List<Integer> trackIndices) {
        this.trackIndices = trackIndices;
    }
}

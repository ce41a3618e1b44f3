// Stand-in for ExoPlayer's TrackSelectionView track view tag (compile-only: library-internal code only).
package trackui;

import playback.TrackGroupInfo;

public final class TrackTag {
    public TrackGroupInfo groupInfo;
    public int trackIndex;
}

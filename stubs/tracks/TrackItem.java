// Stand-in for ExoPlayer's StyledPlayerControlView.TrackInformation (compile-only: library-internal code only).
package tracks;

import playback.TrackGroupInfo;

public final class TrackItem {
    public TrackGroupInfo group;
    public int trackIndex;
    public int position;
}

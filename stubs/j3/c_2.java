// Stand-in for ExoPlayer's CueGroup.
package j3;

import java.util.List;

/** The cues (subtitles) shown at one time. */
public final class c_2 {
    public final List<?> cues;

    public c_2(List<?> cues) {
        this.cues = cues;
    }
}

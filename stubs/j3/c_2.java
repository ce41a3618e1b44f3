// Stand-in for ExoPlayer's CueGroup.
package j3;

import java.util.List;

/** The cues (subtitles) shown at one time. */
public final class c_2 {
    public c_2(List<?> cues) {
    }
}

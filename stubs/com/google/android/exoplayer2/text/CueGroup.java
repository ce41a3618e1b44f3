// Stand-in for ExoPlayer's CueGroup.
package com.google.android.exoplayer2.text;

import java.util.List;

/** The cues (subtitles) shown at one time. */
public final class CueGroup {
    /**
     * Drops the cues, while ExoPlayer's CueGroup keeps them.
     */
    public CueGroup(List<?> cues) {
    }
}

// Stand-in for ExoPlayer's StyledPlayerControlView and its PlaybackSpeedAdapter (compile-only: library-internal code only).
package com.google.android.exoplayer2.ui;

import android.widget.PopupWindow;

/**
 * setPlaybackSpeed does nothing here, while the real view sets the player's playback speed.
 */
public final class StyledPlayerControlView {
    /** The settings window. */
    public PopupWindow K;

    /** Sets the playback speed of the view's player. */
    public static void setPlaybackSpeed(StyledPlayerControlView view, float speed) {
    }

    /** The list of playback speeds in the settings window. */
    public static final class PlaybackSpeedAdapter {
        /** The speeds offered. */
        public float[] playbackSpeeds;
        /** The selected index. */
        public int selectedIndex;
        /** The control view the adapter belongs to. */
        public StyledPlayerControlView controlView;
    }
}

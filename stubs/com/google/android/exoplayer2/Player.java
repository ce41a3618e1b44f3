// Stand-in for ExoPlayer's Player interface and its Player.Listener (the two callbacks the app implements).
package com.google.android.exoplayer2;

/**
 * Both Listener methods are abstract here, while ExoPlayer gives every Listener method an empty
 * default.
 */
public interface Player {

    /** Receives player events on the main thread. */
    interface Listener {
        /** The playback state changed: 1 idle, 3 ready, 4 ended. */
        void onPlaybackStateChanged(int playbackState);

        /** Play-when-ready changed for the given reason. */
        void onPlayWhenReadyChanged(boolean playWhenReady, int reason);
    }
}

/*
 * Once a video is ready, sets the seek bar to a 0 to 100 scale and starts the progress updates
 * after 100 ms.
 */
package app.ui;

import android.media.MediaPlayer;

import com.obvalix.vidmagic.VideoFullscreen;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
    public final VideoFullscreen fullscreen;

    public VideoPreparedListener(VideoFullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Progress is therefore a percentage, which VideoSeekBarListener converts back to
        // milliseconds.
        fullscreen.seekBar.setMax(100);
        fullscreen.handler.postDelayed(fullscreen.progressTask, 100);
    }
}

/*
 * When a video finishes in the fullscreen player, moves on to the next entry of the shared
 * videoList, or at the end of the list shows the play icon.
 */
package app.ui;

import android.media.MediaPlayer;

import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.VideoFullscreen;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoFullscreen fullscreen;

    public VideoCompletionListener(VideoFullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With 3 videos and startPosition 2, the sum 3 is not below 3, so playback stops instead
        // of advancing; when opened from Status the screen also closes.
        if (fullscreen.startPosition + 1 < VideoFullscreen.videoList.size()) {
            fullscreen.startPosition++;
            fullscreen.playVideoAt(fullscreen.startPosition);
        } else {
            fullscreen.playPauseButton.setImageResource(R.drawable.ic_play);
            if (fullscreen.referrer.equals("Status"))
                fullscreen.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}

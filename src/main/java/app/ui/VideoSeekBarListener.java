/*
 * Lets the user drag the fullscreen seek bar: the periodic progress task stops while the thumb is
 * held and restarts after the seek.
 */
package app.ui;

import android.widget.SeekBar;

import com.obvalix.vidmagic.VideoFullscreen;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoFullscreen fullscreen;

    public VideoSeekBarListener(VideoFullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progressTask keeps it from moving the thumb under the user's finger.
        fullscreen.handler.removeCallbacks(fullscreen.progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing before posting leaves a single pending copy of the task.
        fullscreen.handler.removeCallbacks(fullscreen.progressTask);
        int duration = fullscreen.videoView.getDuration() / 1000;
        int progress = seekBar.getProgress();
        // Duration is in whole seconds here. With 95400 ms and progress 50, 0.5 times 95 is 47.5,
        // truncated to 47, giving a seek to 47000 ms.
        int scale = (int) (progress / 100.0 * duration) * 1000;
        fullscreen.videoView.seekTo(scale);
        fullscreen.handler.postDelayed(fullscreen.progressTask, 100);
    }
}

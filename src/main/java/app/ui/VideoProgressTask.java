/*
 * Runs one tick of a once-per-second progress loop for MixVideo. Mode 0 follows the video player
 * and moves the trim seek bar; any other mode follows the audio MediaPlayer and moves the audio
 * seek bar. Each run reposts the runnable stored in progressRunnable or audioProgressRunnable from
 * a finally block. The loop therefore keeps going after an early return or an exception. When
 * playback reaches the end of its range, the audio player is stopped and released.
 */
package app.ui;

import com.obvalix.vidmagic.MixVideo;

public final class VideoProgressTask implements Runnable {
    public final int mode;
    public final MixVideo video;

    public VideoProgressTask(MixVideo videoRef, int mode) {
        this.mode = mode;
        this.video = videoRef;
    }

    @Override
    public final void run() {
        MixVideo mixVideoActivity = this.video;
        switch (this.mode) {
            case 0:
                try {
                    // Integer division turns milliseconds into whole seconds; 12,999 ms becomes
                    // 12.
                    mixVideoActivity.currentPosition = mixVideoActivity.exoPlayer.getCurrentPosition() / 1000;
                    if (mixVideoActivity.exoPlayer.isPlaying()) {
                        long position = mixVideoActivity.currentPosition;
                        long rangeEnd = mixVideoActivity.rangeEnd;
                        // At or before rangeEnd the thumb follows playback. Past rangeEnd the
                        // video is paused rather than seeked.
                        if (position <= rangeEnd) {
                            mixVideoActivity.trimSeekbar.minStartValue = (int) position;
                            mixVideoActivity.trimSeekbar.apply();
                            // At exactly rangeEnd the separate audio player is stopped, released
                            // and set to null, so the audio ends with the trimmed video. The null
                            // check keeps later ticks from releasing it again.
                            if (mixVideoActivity.currentPosition == rangeEnd && mixVideoActivity.audioPath != null && mixVideoActivity.mediaPlayer != null) {
                                mixVideoActivity.mediaPlayer.stop();
                                mixVideoActivity.mediaPlayer.release();
                                mixVideoActivity.mediaPlayer = null;
                            }
                        } else {
                            mixVideoActivity.exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // Runs on every path out of the try, so the next tick is always scheduled 1000
                    // ms later.
                    mixVideoActivity.mainHandler.postDelayed(mixVideoActivity.progressRunnable, 1000);
                }
            default:
                try {
                    // Nothing is read once the player has been released and set to null; the tick
                    // then only reschedules itself.
                    if (mixVideoActivity.audioPath != null && mixVideoActivity.mediaPlayer != null) {
                        int currentPosition = mixVideoActivity.mediaPlayer.getCurrentPosition() / 1000;
                        long playbackPosition = currentPosition;
                        // Past audioEnd this branch neither moves the thumb nor stops the player.
                        if (playbackPosition <= mixVideoActivity.audioEnd) {
                            mixVideoActivity.audioSeekbar.minStartValue = currentPosition;
                            mixVideoActivity.audioSeekbar.apply();
                            // Stops and releases the audio once its position reaches audioEnd,
                            // matching the video branch's end-of-range handling.
                            if (currentPosition == mixVideoActivity.audioEnd && mixVideoActivity.audioPath != null && mixVideoActivity.mediaPlayer != null) {
                                mixVideoActivity.mediaPlayer.stop();
                                mixVideoActivity.mediaPlayer.release();
                                mixVideoActivity.mediaPlayer = null;
                            }
                        }
                    }
                    return;
                } finally {
                    // Uses its own handler and runnable, so the audio loop runs independently of
                    // the video loop.
                    mixVideoActivity.audioHandler.postDelayed(mixVideoActivity.audioProgressRunnable, 1000);
                }
        }
    }
}

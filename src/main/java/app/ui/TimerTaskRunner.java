/*
 * Runs on the Timer's background thread, so each tick only changes counters and posts Runnables to
 * uiHandler. Those Runnables check isPlaying again, because playback can stop between posting and
 * running. Kind 0 counts progress up to the bar's maximum, then cancels itself and hands the page
 * change to the pager; kind 1 only posts the toolbar toggle.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.PhotoFullscreen;

import java.util.TimerTask;

/**
 * PhotoFullscreen's slideshow timers; they act only while the slideshow plays, and touch views
 * only through the screen's UI handler. Kind 0 (every 100 ms) fills the progress bar and, when it
 * is full, moves to the next photo (after the last one the slideshow stops and the toolbar comes
 * back). Kind 1 (every 1.5 s) hides the toolbar and controls while the slideshow plays.
 */
public final class TimerTaskRunner extends TimerTask {
    public final PhotoFullscreen fullscreen;
    public final int kind;

    public TimerTaskRunner(PhotoFullscreen fullscreen, int kind) {
        this.fullscreen = fullscreen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final PhotoFullscreen photos = fullscreen;
        // While paused, both kinds return at once but keep their schedule, so counting goes on
        // when isPlaying becomes true again.
        if (!photos.isPlaying) {
            return;
        }
        switch (kind) {
            case 0:
                // Example: with a bar maximum of 100 and ticks every 100 ms, the bar fills in
                // about 10 seconds before the page changes.
                if (photos.progress < photos.progressBar.getMax()) {
                    photos.progress++;
                    photos.uiHandler.post(photos.progressUpdater);
                    return;
                }
                // cancel stops only this task, so no more progress ticks arrive for the current
                // photo.
                cancel();
                photos.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!photos.isPlaying) {
                            return;
                        }
                        int next = photos.currentIndex + 1;
                        if (next < PhotoFullscreen.mediaList.size()) {
                            // The pager tells FullscreenHolder, which shows the photo and
                            // restarts the timers.
                            photos.viewPager.setCurrentItemInternal(next, 0, true, false);
                        } else if (photos.toolbar.getVisibility() == View.VISIBLE) {
                            photos.resetPlayState();
                        } else {
                            photos.toggleToolbar();
                        }
                    }
                });
                return;
            default:
                photos.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles only while the toolbar is showing, so later ticks never bring a
                        // hidden toolbar back.
                        if (photos.isPlaying && photos.toolbar.getVisibility() == View.VISIBLE) {
                            photos.toggleToolbar();
                        }
                    }
                });
                return;
        }
    }
}

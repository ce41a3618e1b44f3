/*
 * Handles every control of the fullscreen video screen, one instance per control with its action
 * number. Actions 1 and 5 step through the shared videoList via startPosition and playVideoAt, 2
 * and 4 skip five seconds, and 3 toggles play and swaps the icon. Action 0 shows or hides the
 * toolbar and controls, 6 shares the current file, and any other value goes back.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.content.FileProvider;

import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.VideoFullscreen;

import java.util.ArrayList;

public final class VideoFullscreenClickListener implements View.OnClickListener {
    public final int action;
    public final VideoFullscreen fullscreen;

    public VideoFullscreenClickListener(VideoFullscreen fullscreen, int action) {
        this.action = action;
        this.fullscreen = fullscreen;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Opened from Status, taps on the video never show or hide the controls.
                if (!fullscreen.referrer.equals("Status")) {
                    ViewPropertyAnimator animator;
                    animators.ViewAnimatorListener listener;
                    if (fullscreen.toolbar.getVisibility() == View.VISIBLE) {
                        fullscreen.toolbar.setVisibility(View.GONE);
                        // The controls fade to transparent over 300 ms while the toolbar is hidden
                        // at once; what happens at the end of the fade is left to the listener.
                        animator = fullscreen.controlsLayout.animate().alpha(0f).setDuration(300);
                        listener = new animators.ViewAnimatorListener(fullscreen, 10);
                    } else {
                        fullscreen.toolbar.setVisibility(View.VISIBLE);
                        // The controls are made visible before the fade in, so the alpha change
                        // can be seen.
                        fullscreen.controlsLayout.setVisibility(View.VISIBLE);
                        animator = fullscreen.controlsLayout.animate().alpha(1f).setDuration(300);
                        listener = null;
                    }
                    // Passing null on fade in means the fade-out listener is not called for this
                    // animation, because the animator belongs to the view and keeps its listener.
                    animator.setListener(listener);
                }
                break;
            case 1:
                // Previous stops at the first video instead of wrapping.
                if (fullscreen.startPosition != 0) {
                    fullscreen.startPosition--;
                    fullscreen.playVideoAt(fullscreen.startPosition);
                }
                break;
            case 2:
                int skipBack = fullscreen.videoView.getCurrentPosition();
                // From 3200 ms, 3200 minus 5000 is negative, so the seek is clamped to 0.
                fullscreen.videoView.seekTo(Math.max(skipBack - 5000, 0));
                break;
            case 3:
                if (fullscreen.videoView.isPlaying()) {
                    fullscreen.videoView.pause();
                    fullscreen.playPauseButton.setImageResource(R.drawable.ic_play);
                } else {
                    fullscreen.videoView.start();
                    fullscreen.playPauseButton.setImageResource(R.drawable.ic_pause);
                }
                break;
            case 4:
                int skipForward = fullscreen.videoView.getCurrentPosition();
                // Likewise a forward skip never goes past getDuration.
                fullscreen.videoView.seekTo(Math.min(skipForward + 5000, fullscreen.videoView.getDuration()));
                break;
            case 5:
                // Next stops at the last entry; with 4 videos it advances only while startPosition
                // is below 3.
                if (fullscreen.startPosition + 1 < VideoFullscreen.videoList.size()) {
                    fullscreen.startPosition++;
                    fullscreen.playVideoAt(fullscreen.startPosition);
                }
                break;
            case 6:
                try {
                    ArrayList uris = new ArrayList();
                    // Only the file currently shown is shared, as a one-item list so the same
                    // multi-send intent form works.
                    uris.add(FileProvider.getUriForFile(fullscreen, fullscreen.getString(R.string.storage_provider), fullscreen.currentFile));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra("mimeType", "*/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    fullscreen.startActivity(Intent.createChooser(shareIntent, "Share"));
                } catch (Exception exception) {
                    // A failure building the URI or finding a share target is logged, and the
                    // screen stays as it was.
                    Log.e("VideoFullscreen", "An error occurred.", exception);
                }
                break;
            default:
                fullscreen.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}

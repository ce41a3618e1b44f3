/*
 * One ExoPlayer listener shared by fifteen editor screens. The kind chooses the screen the target
 * is cast to: 0 AudioVideo through 13 SplitVideo, and any other value TrimVideo. On a playback
 * state change it hides the screen's button and starts its progress runnable when ready, and shows
 * the button and sets a flag when playback ends. On a play-when-ready change it toggles the same
 * button. The kind must match the activity passed in, or the cast throws ClassCastException.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.obvalix.vidmagic.AudioVideo;
import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.CropVideo;
import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.JoinVideo;
import com.obvalix.vidmagic.MixVideo;
import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.ReverseVideo;
import com.obvalix.vidmagic.RotateVideo;
import com.obvalix.vidmagic.SlowVideo;
import com.obvalix.vidmagic.SplitVideo;
import com.obvalix.vidmagic.TrimVideo;

public final class VideoControlListener implements Player.Listener {
    public final int kind;
    /**
     * Only used through a cast chosen by kind, in both callbacks.
     */
    public final base.BaseActivity target;

    public VideoControlListener(base.BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * 3 and 4 are ExoPlayer's Player.STATE_READY and Player.STATE_ENDED. Idle (1) and buffering
     * (2) change nothing for any kind.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (kind) {
            case 0 -> {
                AudioVideo video = (AudioVideo) target;
                if (state == 3) {
                    // Ready clears the flag and ended sets it, so it is true only after playback
                    // reached the end. E.g. play to end gives true, and becoming ready again gives
                    // false.
                    video.restartOnPlay = false;
                    video.playButton.setVisibility(View.GONE);
                    // run() is called synchronously, so the runnable's first pass executes on the
                    // thread delivering the player callback.
                    video.progressUpdater.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 1 -> {
                CompressVideo video = (CompressVideo) target;
                if (state == 3) {
                    // CompressVideo and ConvertVideo follow the same steps, with progressRunnable
                    // as the field name.
                    video.restartOnPlay = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressRunnable.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 2 -> {
                ConvertVideo video = (ConvertVideo) target;
                if (state == 3) {
                    video.restartOnPlay = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressRunnable.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 3 -> {
                CropVideo video = (CropVideo) target;
                if (state == 3) {
                    video.restartOnPlay = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressUpdater.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 4 -> {
                FastVideo video = (FastVideo) target;
                if (state == 3) {
                    // FastVideo and GIFVideo toggle previewButton and playFromStart instead of
                    // playButton and restartOnPlay.
                    video.playFromStart = false;
                    video.previewButton.setVisibility(View.GONE);
                    video.progressUpdater.run();
                } else if (state == 4) {
                    video.previewButton.setVisibility(View.VISIBLE);
                    video.playFromStart = true;
                }
            }
            case 5 -> {
                GIFVideo video = (GIFVideo) target;
                if (state == 3) {
                    video.playFromStart = false;
                    video.previewButton.setVisibility(View.GONE);
                    video.progressUpdater.run();
                } else if (state == 4) {
                    video.previewButton.setVisibility(View.VISIBLE);
                    video.playFromStart = true;
                }
            }
            case 6 -> {
                ImageVideo video = (ImageVideo) target;
                if (state == 3) {
                    // ImageVideo uses playFromStart and progressTask, with the same ready and
                    // ended pattern.
                    video.playFromStart = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressTask.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.playFromStart = true;
                }
            }
            case 7 -> {
                JoinVideo video = (JoinVideo) target;
                if (state == 3) {
                    // JoinVideo runs no progress runnable when ready; only the button and flag
                    // change.
                    video.playFromStart = false;
                    video.playButton.setVisibility(View.GONE);
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.playFromStart = true;
                }
            }
            case 8 -> {
                MixVideo video = (MixVideo) target;
                if (state == 3) {
                    // For MixVideo the flag is isAudioSource, cleared when ready and set when
                    // ended like the other screens' flags.
                    video.isAudioSource = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressRunnable.run();
                    // The separate audio progress runnable runs only when an audio path is set and
                    // its MediaPlayer exists.
                    if (video.audioPath != null && video.mediaPlayer != null) {
                        video.audioProgressRunnable.run();
                    }
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.isAudioSource = true;
                    // When ended, the MediaPlayer is stopped, released and nulled. A later ready
                    // event then skips audio progress until a new MediaPlayer is assigned.
                    if (video.audioPath != null) {
                        MediaPlayer player = video.mediaPlayer;
                        if (player != null) {
                            player.stop();
                            player.release();
                            video.mediaPlayer = null;
                        }
                    }
                }
            }
            case 9 -> {
                MuteVideo video = (MuteVideo) target;
                if (state == 3) {
                    // MuteVideo's isSegmentPlaying follows the same pattern: false when ready,
                    // true when ended.
                    video.isSegmentPlaying = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressUpdater.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.isSegmentPlaying = true;
                }
            }
            case 10 -> {
                ReverseVideo video = (ReverseVideo) target;
                if (state == 3) {
                    // For ReverseVideo the flag is named looping; it is still false when ready and
                    // true when ended.
                    video.looping = false;
                    video.playButton.setVisibility(View.GONE);
                    video.progressTask.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.looping = true;
                }
            }
            case 11 -> {
                RotateVideo video = (RotateVideo) target;
                if (state == 3) {
                    video.restartOnPlay = false;
                    // RotateVideo and SlowVideo toggle saveButton as their button view; SplitVideo
                    // below uses cutButton.
                    video.saveButton.setVisibility(View.GONE);
                    video.updateRunnable.run();
                } else if (state == 4) {
                    video.saveButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 12 -> {
                SlowVideo video = (SlowVideo) target;
                if (state == 3) {
                    video.restartOnPlay = false;
                    video.saveButton.setVisibility(View.GONE);
                    video.updateRunnable.run();
                } else if (state == 4) {
                    video.saveButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
            case 13 -> {
                SplitVideo video = (SplitVideo) target;
                if (state == 3) {
                    // SplitVideo's flag is restartPending, and updateTask is its progress
                    // runnable.
                    video.restartPending = false;
                    video.cutButton.setVisibility(View.GONE);
                    video.updateTask.run();
                } else if (state == 4) {
                    video.cutButton.setVisibility(View.VISIBLE);
                    video.restartPending = true;
                }
            }
            default -> {
                // Every kind outside 0 to 13, negatives included, lands here and is cast to
                // TrimVideo.
                TrimVideo video = (TrimVideo) target;
                if (state == 3) {
                    video.restartOnPlay = false;
                    video.playButton.setVisibility(View.GONE);
                    video.updateTask.run();
                } else if (state == 4) {
                    video.playButton.setVisibility(View.VISIBLE);
                    video.restartOnPlay = true;
                }
            }
        }
    }

    /**
     * The boolean is ExoPlayer's playWhenReady: true hides the button and false shows it, so
     * pausing brings it back. Each kind toggles the same button used in onPlaybackStateChanged.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean isHidden, int reason) {
        switch (kind) {
            // The target is cast again on every callback, so a mismatched kind fails here as well.
            case 0 -> ((AudioVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 1 -> ((CompressVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 2 -> ((ConvertVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 3 -> ((CropVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 4 -> ((FastVideo) target).previewButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 5 -> ((GIFVideo) target).previewButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 6 -> ((ImageVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 7 -> ((JoinVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 8 -> ((MixVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 9 -> ((MuteVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 10 -> ((ReverseVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 11 -> ((RotateVideo) target).saveButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 12 -> ((SlowVideo) target).saveButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            case 13 -> ((SplitVideo) target).cutButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            default -> ((TrimVideo) target).playButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }
}

// Stand-in for ExoPlayer's ExoPlayer (ExoPlayerImpl): keeps play-when-ready, position and state, decodes nothing.
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import audio.PlaybackAttributes;
import playback.VolumeEvent;
import source.MediaSource;

/**
 * A player without decoders. It holds the media source, the play-when-ready flag, the playback
 * state (1 idle, 3 ready, 4 ended) and a position that advances with the clock while playing.
 * The duration is read from the media file when prepared; when it cannot be read the media never
 * ends. State and play-when-ready changes reach the listeners on the main thread.
 */
public class ExoPlayer extends player.PlayerBase {
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** ExoPlayer's C.TIME_UNSET: the duration is not known. */
    private static final long TIME_UNSET = -9223372036854775807L;
    /** Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST. */
    private static final int REASON_USER_REQUEST = 1;

    public final Listeners listeners = new Listeners();
    public final AudioFocus audioFocus = new AudioFocus();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public float volume = 1.0f;
    /** The current cues (subtitles); this stand-in shows none. */
    public CueGroup currentCueGroup;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnded;
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long durationMs = TIME_UNSET;
    /** The position at clockStartMs, or the position itself while the clock is stopped. */
    private long positionMs;
    /** SystemClock.elapsedRealtime() when the position started advancing; -1 while stopped. */
    private long clockStartMs = -1;

    public final void setAudioAttributes(PlaybackAttributes attributes) {
        // Nothing is played aloud, so there is no audio output to configure.
    }

    public final void setMediaSource(MediaSource source) {
        stopClock();
        mediaSource = source;
        positionMs = 0;
        durationMs = TIME_UNSET;
        setState(STATE_IDLE);
    }

    /** Reads the duration of the media and becomes ready. */
    public final void prepare() {
        if (mediaSource == null) {
            setState(STATE_ENDED);
            return;
        }
        durationMs = readDurationMs(mediaSource.mediaItem.uri);
        // Goes straight to ready, while ExoPlayer passes through buffering (state 2) first.
        setState(STATE_READY);
        updateClock();
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyListeners(listener -> listener.onPlayWhenReadyChanged(playWhenReady, REASON_USER_REQUEST));
    }

    public final boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Player.isPlaying: true while playing: play requested, ready and not suppressed. */
    public final boolean isPlaying() {
        return playWhenReady && state == STATE_READY && playbackInfo.suppressionReason == 0;
    }

    /** The current position in milliseconds. */
    public final long getCurrentPosition() {
        if (clockStartMs < 0) {
            return positionMs;
        }
        long position = positionMs + (SystemClock.elapsedRealtime() - clockStartMs);
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public final int getPlaybackState() {
        return state;
    }

    /** Moves to positionMs (clamped to the media); a player that had ended becomes ready again. */
    @Override
    public final void seekTo(int command, long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        if (clockStartMs >= 0) {
            clockStartMs = SystemClock.elapsedRealtime();
        }
        if (state == STATE_ENDED) {
            // An ended player becomes ready at once, with no buffering state in between as
            // ExoPlayer would report.
            setState(STATE_READY);
        }
        updateClock();
    }

    /** Stops playback (the error, if any, is not reported): the player goes idle. */
    public final void stopInternal(Exception error) {
        stopClock();
        setState(STATE_IDLE);
    }

    public final void release() {
        stopClock();
        released = true;
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    /** Throws when the player is used off the main thread. */
    public final void verifyThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public final void sendRendererMessage(int trackType, int messageType, float value) {
        // There are no renderers to receive the message.
    }

    public final TrackSelectionParameters getTrackSelectionParameters() {
        // Always null here, while ExoPlayer returns its current parameters.
        return null;
    }

    /**
     * Ignores the parameters, so a later get still returns null.
     */
    public final void setTrackSelectionParameters(TrackSelectionParameters parameters) {
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        notifyListeners(listener -> listener.onPlaybackStateChanged(newState));
    }

    /** Starts or stops the clock to match isPlaying(), and schedules the end check while playing. */
    private void updateClock() {
        handler.removeCallbacks(endCheck);
        if (!isPlaying()) {
            stopClock();
            return;
        }
        if (clockStartMs < 0) {
            clockStartMs = SystemClock.elapsedRealtime();
        }
        if (durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void stopClock() {
        handler.removeCallbacks(endCheck);
        positionMs = getCurrentPosition();
        clockStartMs = -1;
    }

    private void checkEnded() {
        if (!isPlaying() || durationMs == TIME_UNSET) {
            return;
        }
        long remaining = durationMs - getCurrentPosition();
        if (remaining > 0) {
            handler.postDelayed(endCheck, remaining);
            return;
        }
        stopClock();
        setState(STATE_ENDED);
    }

    /** Delivers an event to the listeners registered when it runs, after the caller returns. */
    private void notifyListeners(Event event) {
        if (released) {
            return;
        }
        handler.post(() -> {
            for (Player.Listener listener : listeners.list) {
                event.invoke(listener);
            }
        });
    }

    private static long readDurationMs(Uri uri) {
        String path = uri.getPath();
        // Only plain file paths are measured, so content or network URIs never end here, while
        // ExoPlayer would play them to their end.
        if (path == null || (uri.getScheme() != null && !"file".equals(uri.getScheme()))) {
            return TIME_UNSET;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? TIME_UNSET : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing is left to free.
            }
        }
    }

    private interface Event {
        void invoke(Player.Listener listener);
    }

    /** The player's listeners. */
    public static final class Listeners {
        private final CopyOnWriteArrayList<Player.Listener> list = new CopyOnWriteArrayList<>();

        public final void add(Player.Listener listener) {
            list.add(listener);
        }

        public final void sendEvent(int eventFlag, VolumeEvent event) {
            // The listeners here have no volume callback, so the event reaches none of them.
        }
    }

    /** Audio focus handling; this player takes no audio focus. */
    public static final class AudioFocus {
        public float volumeMultiplier = 1.0f;

        public final void updateAudioFocus(int playbackState, boolean playWhenReady) {
        }
    }

    /** Playback info; playback is never suppressed here. */
    public static final class PlaybackInfo {
        public int suppressionReason;
    }
}

/*
 * Lets the user pick an audio track, play it alongside the muted source video, choose time ranges
 * for both, and cut the chosen audio span into a temporary file with FFmpegKit. onCreate builds a
 * muted ExoPlayer, loads the video named by the "source" extra, fills eight timeline thumbnails
 * and sizes the video seekbars to the video length. Small listener classes, told apart by an index
 * argument, route clicks and seekbar events back into this screen. setAudioSource turns on the
 * audio controls and restarts both players through togglePlayback, which otherwise pauses or
 * resumes them together. cutAudioSegment reads audioStart and audioEnd and runs FFmpeg off the
 * main thread.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import playback.VolumeEvent;

import audio.PlaybackAttributes;

import V5.ResultCode;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.MixVideoClickListener;
import app.ui.MixVideoSeekHandler;
import app.ui.VideoControlListener;
import app.ui.VideoProgressTask;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.arthenica.ffmpegkit.AsyncFFmpegExecuteTask;

import base.BaseActivity;

import source.MediaSource;
import source.MediaSourceFactory;

import request.FrameOptions;

import session.CommandSession;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

import mathutil.Numbers;

/**
 * Screen that mixes an audio track over a video. Positions and lengths (videoDuration, audioStart,
 * audioEnd, rangeStart) are kept in whole seconds and converted at each player call.
 */
public class MixVideo extends BaseActivity {

    public static WeakReference<MixVideo> instance;
    public FrameLayout adFrame;
    public StyledPlayerView playerView;
    public ExoPlayer exoPlayer;
    public AdView adController;
    public ImageView playButton, audioThumbnail, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8;
    public CrystalRangeSeekbar trimRangeSeekbar, audioRangeSeekbar;
    public CrystalSeekbar trimSeekbar, audioSeekbar;
    public TextView titleText, startLabel, endLabel, audioEndLabel, audioStartLabel;
    /**
     * audioPath stays null until setAudioSource receives a non-empty path, and every audio step
     * checks it first.
     */
    public String sourcePath, audioPath = null;
    public File outputFile;
    public MediaPlayer mediaPlayer;
    public ImageView[] thumbnails;
    public long videoDuration, currentPosition, rangeStart = 0L, rangeEnd = 0L, audioStart = 0L, audioEnd = 0L;
    /**
     * Set to true when a track is chosen, which makes togglePlayback take its restart branch.
     * Nothing in this class sets it back to false.
     */
    public boolean isAudioSource;
    public Handler mainHandler, audioHandler;
    /**
     * Two tasks of the same class, told apart by the index. onDestroy removes index 0 from
     * mainHandler and index 1 from audioHandler.
     */
    public final VideoProgressTask progressRunnable = new VideoProgressTask(this, 0);
    public final VideoProgressTask audioProgressRunnable = new VideoProgressTask(this, 1);

    /**
     * Converts seconds to milliseconds, so 12 seconds becomes 12000 ms. The call does nothing
     * before the player exists.
     */
    public final void seekVideoTo(long positionSeconds) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(5, positionSeconds * 1000L);
        }
    }

    /**
     * Does nothing until an audio path is set and the MediaPlayer exists. For example, 7 seconds
     * seeks to 7000 ms.
     */
    public final void seekAudioTo(long positionSeconds) {
        if (audioPath != null && mediaPlayer != null) {
            mediaPlayer.seekTo((int) positionSeconds * 1_000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_video);
        adFrame = findViewById(R.id.adframe);
        Button mixAudio = findViewById(R.id.mixaudio);
        thumbnail1 = findViewById(R.id.thumb1);
        thumbnail2 = findViewById(R.id.thumb2);
        thumbnail3 = findViewById(R.id.thumb3);
        thumbnail4 = findViewById(R.id.thumb4);
        thumbnail5 = findViewById(R.id.thumb5);
        thumbnail6 = findViewById(R.id.thumb6);
        thumbnail7 = findViewById(R.id.thumb7);
        thumbnail8 = findViewById(R.id.thumb8);
        playButton = findViewById(R.id.nextvid);
        audioThumbnail = findViewById(R.id.audiothumb);
        playerView = findViewById(R.id.player_view);
        ImageView resetAudio = ((Toolbar) findViewById(R.id.bar)).findViewById(R.id.reset);
        trimRangeSeekbar = findViewById(R.id.trimmix);
        trimSeekbar = findViewById(R.id.trimmixdata);
        audioRangeSeekbar = findViewById(R.id.audiomix);
        audioSeekbar = findViewById(R.id.audiomixdata);
        titleText = findViewById(R.id.title);
        startLabel = findViewById(R.id.minstart);
        endLabel = findViewById(R.id.minstop);
        audioEndLabel = findViewById(R.id.audiostop);
        audioStartLabel = findViewById(R.id.audiostart);
        instance = new WeakReference<>(this);
        try {
            // If building the player throws, the error is logged and exoPlayer stays null. The
            // media-source block below then fails inside its own try.
            exoPlayer = new PlayerBuilder(MixVideo.this).build();
            playerView.setPlayer(exoPlayer);
            // Mute the video track
            exoPlayer.verifyThread();
            // Clamping 0 to the range 0 to 1 gives 0, so the video plays silently and only the
            // chosen audio track is heard.
            float volume = Numbers.constrain(0.0F, 0.0F, 1.0F);
            // Renderers are messaged and listeners notified only when the volume actually changes.
            // The value sent is the volume times the audio-focus multiplier.
            if (exoPlayer.volume != volume) {
                exoPlayer.volume = volume;
                exoPlayer.sendRendererMessage(1, 2, exoPlayer.audioFocus.volumeMultiplier * volume);
                exoPlayer.listeners.sendEvent(22, new VolumeEvent(volume));
            }
            exoPlayer.setAudioAttributes(new PlaybackAttributes(3, 0, 1, 1, 0));
        } catch (Exception e) {
            Log.e("MixVideo", "An error occurred.", e);
        }
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            sourcePath = dataBundle.getString("source");
        }
        // Needs the "source" extra. Without it sourcePath stays null, and new File(null) throws
        // NullPointerException here.
        videoDuration = MyUtility.getVideoDurationSeconds(MixVideo.this, Uri.fromFile(new File(sourcePath)));
        // Starts at 1, so the first thumbnail shows the frame one step into the video rather than
        // the frame at 0.
        int thumbnailIndex = 1;
        thumbnails = new ImageView[]{thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8};
        mainHandler = new Handler();
        // requireNonNull throws if the player view has no video surface view.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new MixVideoClickListener(MixVideo.this, 1));
        try {
            MediaSource mediaSource = new MediaSourceFactory(new DataSourceFactory(MixVideo.this)).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(sourcePath))));
            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.listeners.add(new VideoControlListener(MixVideo.this, 8));
        } catch (Exception e) {
            Log.e("MixVideo", "An error occurred.", e);
        }
        try {
            // One frame per eighth of the video for the timeline strip
            long timeStepSeconds = videoDuration / 8;
            for (ImageView imageView : thumbnails) {
                long currentTimeSeconds = thumbnailIndex * timeStepSeconds;
                // The frame time is given in microseconds, so 10 s becomes 10,000,000.
                FrameOptions frameOptions = new FrameOptions().frame(currentTimeSeconds * 1_000_000);
                Glide.getRetriever(MixVideo.this).get(MixVideo.this).load(sourcePath).apply(frameOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                // The index never grows past videoDuration.
                if (thumbnailIndex < videoDuration) {
                    thumbnailIndex = thumbnailIndex + 1;
                }
            }
        } catch (Exception e) {
            Log.e("MixVideo", "An error occurred.", e);
        }
        trimRangeSeekbar.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        endLabel.setVisibility(View.VISIBLE);
        // Both video seekbars span 0 to videoDuration seconds, and apply() is called after each
        // group of assignments.
        trimSeekbar.absoluteMaxValue = trimSeekbar.maxValue = videoDuration;
        trimSeekbar.apply();
        trimRangeSeekbar.absoluteMaxValue = trimRangeSeekbar.maxValue = videoDuration;
        trimRangeSeekbar.apply();
        trimRangeSeekbar.maxStartValue = trimRangeSeekbar.absoluteMaxStartValue = videoDuration;
        trimRangeSeekbar.apply();
        trimRangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(16));
        trimRangeSeekbar.setOnRangeSeekbarChangeListener(new MixVideoSeekHandler(MixVideo.this, 1));
        trimSeekbar.setOnSeekbarFinalValueListener(new MixVideoSeekHandler(MixVideo.this, 2));
        adController = MyUtility.loadBannerAd(MixVideo.this, adFrame, "TopBottom");
        // An empty path does nothing inside setAudioSource, so the audio controls stay as the
        // layout defines them until a track is chosen.
        setAudioSource("");
        titleText.setOnClickListener(new MixVideoClickListener(MixVideo.this, 0));
        playButton.setOnClickListener(new MixVideoClickListener(MixVideo.this, 2));
        mixAudio.setOnClickListener(new MixVideoClickListener(MixVideo.this, 3));
        resetAudio.setOnClickListener(new MixVideoClickListener(MixVideo.this, 4));
        ScreenBackCallback listener = new ScreenBackCallback(MixVideo.this, 15);
        getOnBackPressedDispatcher().addCallback(MixVideo.this, listener);
    }

    @Override
    public final void onDestroy() {
        // Both players are released here and the video progress callback removed. The audio
        // callback is removed only if an audio player was created.
        super.onDestroy();
        if (adController != null) {
            adController.destroy();
        }
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        // mainHandler is created in onCreate, so the video progress callback is removed without a
        // check.
        mainHandler.removeCallbacks(progressRunnable);
        if (audioPath != null) {
            if (mediaPlayer != null) {
                audioHandler.removeCallbacks(audioProgressRunnable);
            }
        }
        // The MediaPlayer is released whether or not an audio path was set.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * An empty path is ignored. A non-empty one is stored, switches the title into its "remove"
     * state with the reset icon, and shows the audio seekbars and labels.
     */
    public final void setAudioSource(String audioTrackPath) {
        if (!audioTrackPath.isEmpty()) {
            audioPath = audioTrackPath;
            titleText.setTag("remove");
            titleText.setText(R.string.another_audio);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reset, 0);
            audioRangeSeekbar.setVisibility(View.VISIBLE);
            audioSeekbar.setVisibility(View.VISIBLE);
            audioEndLabel.setVisibility(View.VISIBLE);
            audioStartLabel.setVisibility(View.VISIBLE);
            audioThumbnail.setVisibility(View.VISIBLE);
            isAudioSource = true;
            // Called with isAudioSource set, so the video jumps to rangeStart and the audio starts
            // from audioStart.
            togglePlayback();
            // The duration is read after playback has restarted. The audio seekbars and range bar
            // are sized to this length in seconds.
            long audioDuration = MyUtility.getVideoDurationSeconds(MixVideo.this, Uri.fromFile(new File(audioTrackPath)));
            // audioHandler is created only here, which is why onDestroy removes the audio callback
            // only when audioPath and mediaPlayer are set.
            audioHandler = new Handler();
            float audioDurationValue = audioDuration;
            audioSeekbar.maxValue = audioDurationValue;
            audioSeekbar.absoluteMaxValue = audioDurationValue;
            audioSeekbar.apply();
            audioRangeSeekbar.maxValue = audioDurationValue;
            audioRangeSeekbar.absoluteMaxValue = audioDurationValue;
            audioRangeSeekbar.apply();
            audioRangeSeekbar.absoluteMaxStartValue = audioDurationValue;
            audioRangeSeekbar.maxStartValue = audioDurationValue;
            audioRangeSeekbar.apply();
            audioRangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(16));
            audioRangeSeekbar.setOnRangeSeekbarChangeListener(new MixVideoSeekHandler(MixVideo.this, 3));
            audioSeekbar.setOnSeekbarFinalValueListener(new MixVideoSeekHandler(MixVideo.this, 4));
        }
    }

    public final void cutAudioSegment() {
        // Without storage permission, the GrantPermission screen opens instead and nothing is cut.
        if (MyUtility.hasStoragePermission(MixVideo.this)) {
            try {
                File tempFolder = MyUtility.getAppDirectory("VidMagic/.temp");
                // The temp folder must already exist; if it does not, a toast is shown and nothing
                // runs.
                if (tempFolder.exists()) {
                    // Start and length come from the audio range. For example, audioStart 15 and
                    // audioEnd 45 pass a 15 s start and a 30 s length in clock form.
                    String startTime = MyUtility.formatDurationClock(audioStart), duration = MyUtility.formatDurationClock(audioEnd - audioStart), currentTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // The file name is ".temp_" plus a yyyyMMddHHmmss timestamp plus the source
                    // extension, so "/x/song.mp3" gives ".temp_<timestamp>.mp3". A path with no
                    // dot gives lastIndexOf -1, and the whole trimmed path is used as the
                    // extension.
                    String tempFilePath = ".temp".concat("_").concat(currentTime).concat(".").concat(audioPath.trim().substring(audioPath.trim().lastIndexOf(".") + 1));
                    outputFile = new File(tempFolder.getAbsolutePath().concat(File.separator).concat(tempFilePath));
                    // Each path is its own argument, so quotes or spaces in a file name cannot add options
                    String[] cutCommand = {"-y", "-ss", startTime, "-i", audioPath, "-t", duration, "-c", "copy", "-preset", "ultrafast", outputFile.getAbsolutePath()};
                    try {
                        MixVideoSeekHandler onExecute = new MixVideoSeekHandler(MixVideo.this, 0);
                        // The session runs on FFmpegKit's async executor, so this method returns
                        // before the cut finishes. Completion is reported to MixVideoSeekHandler
                        // with index 0.
                        CommandSession session = new CommandSession(cutCommand, onExecute, null, null, FFmpegKitConfig.globalLogRedirectionStrategy);
                        FFmpegKitConfig.asyncExecutorService.submit(new AsyncFFmpegExecuteTask(session));
                    } catch (Exception e) {
                        Log.e("MixVideo", "An error occurred.", e);
                    }
                } else {
                    MyUtility.showToast(MixVideo.this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("MixVideo", "An error occurred.", e);
            }
        } else {
            Intent permissionIntent = new Intent(getApplicationContext(), GrantPermission.class);
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(permissionIntent);
        }
    }

    public final void togglePlayback() {
        try {
            // After a new audio track, both players restart: video at rangeStart, audio at audioStart.
            if (isAudioSource) {
                seekVideoTo(rangeStart);
                exoPlayer.setPlayWhenReady(true);
                if (audioPath != null) {
                    if (mediaPlayer == null) {
                        // The existing player is reused. reset() clears its previous source, so
                        // setDataSource can be called again for the new path.
                        mediaPlayer = new MediaPlayer();
                    }
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioPath);
                        mediaPlayer.prepare();
                        // The seek comes after start(), so audio playback begins and then jumps to
                        // audioStart.
                        mediaPlayer.start();
                        seekAudioTo(audioStart);
                    } catch (IOException e) {
                        Log.e("MixVideo", "An error occurred.", e);
                    }
                }
            } else {
                // Once the position has passed rangeEnd, the video first returns to rangeStart.
                // For example, rangeEnd 30 and currentPosition 31 seek back to rangeStart.
                if (currentPosition - rangeEnd > 0) {
                    seekVideoTo(rangeStart);
                }
                // Pause only while actually playing; otherwise (re)start playback
                if (exoPlayer.getPlaybackState() == 3 && exoPlayer.getPlayWhenReady()) {
                    exoPlayer.verifyThread();
                    if (exoPlayer.playbackInfo.suppressionReason == 0) {
                        exoPlayer.setPlayWhenReady(false);
                        if (audioPath != null && mediaPlayer != null) {
                            mediaPlayer.pause();
                            // The audio rewinds to audioStart on pause. On resume the audio
                            // restarts from its range start while the video continues where it
                            // stopped.
                            seekAudioTo(audioStart);
                        }
                        return;
                    }
                }
                exoPlayer.setPlayWhenReady(true);
                if (audioPath != null) {
                    // The first play after a track is chosen creates and prepares the MediaPlayer.
                    // Later plays just resume it.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(audioPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            seekAudioTo(audioStart);
                        } catch (IOException e) {
                            Log.e("MixVideo", "An error occurred.", e);
                        }
                    } else {
                        mediaPlayer.start();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MixVideo", "An error occurred.", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        // Both players are paused when the screen leaves the foreground.
        exoPlayer.setPlayWhenReady(false);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the ad resumes here. The players stay paused until togglePlayback is called again.
        if (adController != null) {
            adController.resume();
        }
    }
}

/*
 * Extracts the audio of a chosen time range of a video file into an MP3. onCreate reads the source
 * path from the intent and plays it in an ExoPlayer. It fills eight thumbnails with frames spread
 * across the video and sizes a position seekbar and a range seekbar to the duration in seconds.
 * Listeners update rangeStart, rangeEnd, qualityName and playback state. exportAudio turns these
 * values into an ffmpeg command and runs it through VideoExportTask. The ad, the player and the
 * pending progressUpdater runs on handler all end together in onDestroy.
 */
package com.obvalix.vidmagic;

import ads.AdHandle;
import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import app.ui.dispatch.TaskRunnable;

import audio.PlaybackAttributes;

import V5.ResultCode;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.AudioQualityClickListener;
import app.ui.AudioVideoProgressListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import source.MediaSource;
import source.MediaSourceFactory;

import request.FrameOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class AudioVideo extends BaseActivity {
    public FrameLayout bannerContainer;
    public AdView adController;
    /**
     * Holds thumbnail1 to thumbnail8 in order, so the frame loop can fill them by index.
     */
    public ImageView[] thumbnails;
    public ImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7,
            thumbnail8, playButton;
    public String sourcePath;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    /**
     * duration, rangeStart and rangeEnd are whole seconds; seekTo multiplies by 1000 to get player
     * milliseconds, and the export command formats them as clock strings.
     */
    public long duration,
            // seconds
            rangeStart = 0,
            rangeEnd = 0;
    public CrystalRangeSeekbar rangeSeekbar; // crystal-range-seekbar
    public CrystalSeekbar seekbar; // crystal-seekbar
    public TextView startTimeView, endTimeView;
    /**
     * exportAudio maps qualityName to audioBitrate. The default name gives 128k. A name that
     * matches no case leaves audioBitrate as it was, which is null before the first export.
     */
    public String qualityName = "Standard", audioBitrate;
    public android.os.Handler handler;
    /**
     * Posted on handler; onDestroy removes any pending runs of it.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(this, 21);
    /**
     * currentPosition is compared directly with rangeEnd in togglePlayback; restartOnPlay makes
     * the next toggle start again from rangeStart.
     */
    public long currentPosition;
    public boolean restartOnPlay;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_video);

        Button browseBtn;
        View aq1RadioButton, aq2RadioButton, aq3RadioButton, aq4RadioButton;
        //
        bannerContainer = findViewById(R.id.easyBannerContainer);
        browseBtn = findViewById(R.id.browseBtn);
        thumbnail1 = findViewById(R.id.thumbnail1);
        thumbnail2 = findViewById(R.id.thumbnail2);
        thumbnail3 = findViewById(R.id.thumbnail3);
        thumbnail4 = findViewById(R.id.thumbnail4);
        thumbnail5 = findViewById(R.id.thumbnail5);
        thumbnail6 = findViewById(R.id.thumbnail6);
        thumbnail7 = findViewById(R.id.thumbnail7);
        thumbnail8 = findViewById(R.id.thumbnail8);
        playButton = findViewById(R.id.playButton);
        playerView = findViewById(R.id.playerView);
        aq1RadioButton = findViewById(R.id.aq1RadioButton);
        aq2RadioButton = findViewById(R.id.aq2RadioButton);
        aq3RadioButton = findViewById(R.id.aq3RadioButton);
        aq4RadioButton = findViewById(R.id.aq4RadioButton);
        // crystal-range-seekbar
        rangeSeekbar = findViewById(R.id.rangeSeekbar);
        // crystal-seekbar
        seekbar = findViewById(R.id.seekbar);
        startTimeView = findViewById(R.id.startTimeView);
        endTimeView = findViewById(R.id.endTimeView);
        //
        Toolbar cropToolbar = findViewById(R.id.toolbar);
        ImageView upArrow = cropToolbar.findViewById(R.id.upArrow);
        // ExoPlayer
        try {
            // Build ExoPlayer instance.
            player = new PlayerBuilder(this).build();
            // Set the player instance to the PlayerView
            playerView.setPlayer(player);
            // Set audio attributes
            PlaybackAttributes audioAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(audioAttributes);
        } catch (Exception e) {
            Log.e("AudioVideo", "An error occurred.", e);
        }
        // Get the data passed in from the previous activity
        BaseBundle extras = getIntent().getExtras();
        // sourcePath is only set when extras exist, and it is used right away to build the file
        // URI and measure the duration.
        if (extras != null) {
            sourcePath = extras.getString("source");
        }
        // The duration in seconds sets the thumbnail spacing and the maximums of both seekbars.
        this.duration = MyUtility.getVideoDurationSeconds(AudioVideo.this, Uri.fromFile(new File(sourcePath)));
        thumbnails = new ImageView[]{thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6,
                thumbnail7, thumbnail8};
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // here in onCreate.
        handler = new android.os.Handler();

        // Listener to start-pause video by clicking on the player view
        Objects.requireNonNull(playerView.getVideoSurfaceView())
                .setOnClickListener(new AudioQualityClickListener(AudioVideo.this, 1));
        // Play video
        Uri videoUri = Uri.fromFile(new File(sourcePath));
        try {
            // Builds a media source for the file URI. prepare plus setPlayWhenReady(true) starts
            // playback as soon as buffering is done, and VideoControlListener receives the
            // player's events.
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri));
            this.player.setMediaSource(mediaSource);
            this.player.prepare();
            // Automatically start playing the media as soon as it is ready.
            this.player.setPlayWhenReady(true);
            // Register a listener for player updates.
            this.player.listeners.add(
                    new VideoControlListener(this, 0)
            );
        } catch (Exception e) {
            Log.e("AudioVideo", "An error occurred.", e);
        }
        // seekbar thumb images
        try {
            // interval is duration/8 in whole seconds, and thumbnail k (counting from 1) shows the
            // frame at interval*k seconds, converted to microseconds. For example, a 100 s video
            // gives interval 12 and frames at 12, 24, and so on up to 96 s. A video shorter than 8
            // s gives interval 0, so every thumbnail shows frame 0.
            long interval = duration / 8;
            for (int position = 0, k = 1; position < thumbnails.length; position++) {
                ImageView thumbnailView = thumbnails[position];
                FrameOptions thumbOption = new FrameOptions().frame(interval * k * 1000000);
                Glide.getRetriever(this).get(this).load(sourcePath).apply(thumbOption).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnailView);
                if (k < duration) {
                    k++;
                }
            }
        } catch (Exception e) {
            Log.e("AudioVideo", "An error occurred.", e);
        }
        rangeSeekbar.setVisibility(View.VISIBLE);
        startTimeView.setVisibility(View.VISIBLE);
        endTimeView.setVisibility(View.VISIBLE);
        // crystal-seekbar
        seekbar.absoluteMaxValue = duration;
        seekbar.maxValue = duration;
        seekbar.apply();

        // crystal-range-seekbar
        rangeSeekbar.absoluteMaxValue = duration;
        rangeSeekbar.maxValue = duration;
        rangeSeekbar.apply();
        // apply() runs again after the start-thumb maximums are set, so those values are committed
        // as well.
        rangeSeekbar.absoluteMaxStartValue = duration;
        rangeSeekbar.maxStartValue = duration;
        rangeSeekbar.apply();

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(7));
        // Dragging the range and releasing the position seekbar both go to an
        // AudioVideoProgressListener bound to this activity.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new AudioVideoProgressListener(this));
        seekbar.setOnSeekbarFinalValueListener(new AudioVideoProgressListener(this));
        //
        adController = MyUtility.loadBannerAd(AudioVideo.this, bannerContainer, "TopBottom");

        // The integer code chooses the action inside AudioQualityClickListener; code 1 is already
        // used for taps on the player surface above.
        aq1RadioButton.setOnClickListener(new AudioQualityClickListener(this, 0));
        aq2RadioButton.setOnClickListener(new AudioQualityClickListener(this, 2));
        aq3RadioButton.setOnClickListener(new AudioQualityClickListener(this, 3));
        aq4RadioButton.setOnClickListener(new AudioQualityClickListener(this, 4));
        playButton.setOnClickListener(new AudioQualityClickListener(this, 5));
        browseBtn.setOnClickListener(new AudioQualityClickListener(this, 6));
        upArrow.setOnClickListener(new AudioQualityClickListener(this, 7));

        // Register the back-press callback
        ScreenBackCallback callback = new ScreenBackCallback(this, 2);

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner and the player and removes pending progressUpdater runs from
        // handler; the null checks cover a banner or player that was never created.
        AdHandle adController = this.adController;
        if (adController != null) {
            adController.destroy();
        }
        ExoPlayer player = this.player;
        if (player != null) {
            player.release();
        }
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Exports only when storage permission is granted. Otherwise it opens GrantPermission without
     * animation and returns without exporting, so the user has to start the export again.
     */
    public final void exportAudio() {
        if (MyUtility.hasStoragePermission(AudioVideo.this)) {
            try {
                File outputDirectory = MyUtility.getAppDirectory("VidMagic/Audios");
                // If the output directory is missing, a toast is shown and nothing is exported.
                if (outputDirectory.exists()) {
                    // Maps the chosen quality to an MP3 bitrate; for example, Good gives 192k.
                    switch (qualityName) {
                        case "Economy":
                            // Economy quality
                            audioBitrate = "64k";
                            break;
                        case "Standard":
                            // Standard quality
                            audioBitrate = "128k";
                            break;
                        case "Good":
                            // Good quality
                            audioBitrate = "192k";
                            break;
                        case "Best":
                            // Best quality
                            audioBitrate = "320k";
                            break;
                        default:
                            break;
                    }
                    /*
                     * -y: Overwrite output file if it exists
                     * -ss: Fast seek to rangeStart
                     * -t: Duration of the output
                     * -i: Input file
                     * -vn: No video
                     * -ar: Audio sample rate
                     * -ac: Number of audio channels
                     * -b:a: Audio bitrate
                     * -f: Output format
                     */
                    String formattedRangeStart = MyUtility.formatDurationClock(rangeStart);
                    // Example: rangeStart 10 and rangeEnd 25 give -ss at 10 s and -t of 15 s, and
                    // totalDuration 15 is passed to VideoExportTask.
                    String formattedDuration = MyUtility.formatDurationClock(rangeEnd - rangeStart);
                    long totalDuration = rangeEnd - rangeStart;
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // The name combines the quality and a timestamp to the second, such as
                    // AudioStandard_<timestamp>.mp3, so exports made in different seconds never
                    // collide.
                    String audioFileName = "Audio".concat(qualityName).concat("_").concat(timeStamp).concat(".")
                            .concat("mp3");
                    File finalAudioFile = new File(
                            outputDirectory.getAbsolutePath().concat(File.separator).concat(audioFileName));
                    StringBuilder flavorStr = new StringBuilder();
                    flavorStr.append("-y ");
                    flavorStr.append("-ss ").append(formattedRangeStart).append(" ");
                    // Check whether the source has an audio track
                    folAudioCheck:
                    {
                        String videoPath = sourcePath;
                        // The retriever is released in finally even if setDataSource throws; that
                        // exception then reaches the outer catch, and no export starts.
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        String hasAudioStr;
                        try {
                            metaRetriever.setDataSource(videoPath);
                            hasAudioStr = metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        } finally {
                            metaRetriever.release();
                        }
                        // Only the metadata value "yes" counts as having audio; null or any other
                        // value takes the silent branch.
                        if (hasAudioStr != null && hasAudioStr.equals("yes")) {
                            // audio is present
                            flavorStr.append("-i '").append(sourcePath.replace("'", "'\"'\"'")).append("' ");
                            flavorStr.append("-t ").append(formattedDuration).append(" ");
                            flavorStr.append("-vn -ar 44100 -ac 2 -b:a ").append(audioBitrate).append(" -f mp3");
                        } else {
                            // media does not have audio
                            flavorStr.append(
                                    "-f lavfi -i anullsrc=channel_layout=stereo:sample_rate=44100 ");
                            flavorStr.append("-t ").append(formattedDuration);
                        }
                    }
                    flavorStr.append(" -preset ultrafast ");
                    flavorStr.append(finalAudioFile.getAbsolutePath());
                    String ffmpegCommand = flavorStr.toString();
                    // VideoExportTask receives the command, the target file and totalDuration in
                    // seconds.
                    new VideoExportTask(AudioVideo.this, ffmpegCommand, totalDuration, finalAudioFile).start();
                } else {
                    MyUtility.showToast(AudioVideo.this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("AudioVideo", "An error occurred.", e);
            }
        } else {
            // Can not write to SD Card ask for permission
            Intent permissionIntent = new Intent(getApplicationContext(), GrantPermission.class);
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(permissionIntent);
        }
    }

    /**
     * With restartOnPlay set, playback always restarts from rangeStart and plays. Otherwise, a
     * position past rangeEnd jumps back to rangeStart first, and then play and pause are toggled.
     * For example, with rangeEnd 20 and currentPosition 21, it seeks to rangeStart before
     * toggling.
     */
    public final void togglePlayback() {
        try {
            if (this.restartOnPlay) {
                // Restart playback from the range start
                seekTo(rangeStart);
                this.player.setPlayWhenReady(true); // Start playback
            } else {
                if (currentPosition - rangeEnd > 0) {
                    seekTo(rangeStart);
                }
                this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
            }
        } catch (Exception e) {
            Log.e("AudioVideo", "An error occurred.", e);
        }
    }

    /**
     * position is in seconds and is multiplied by 1000 for the player; nothing happens when no
     * player was built.
     */
    public final void seekTo(long position) {
        if (this.player != null) {
            this.player.seekTo(5, position * 1000L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdHandle adController = this.adController;
        if (adController != null) {
            adController.pause();
        }
        // Playback stops whenever the activity leaves the foreground, and onResume does not
        // restart it.
        this.player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdHandle adController = this.adController;
        if (adController != null) {
            adController.resume();
        }
    }
}

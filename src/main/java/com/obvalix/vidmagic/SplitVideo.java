/*
 * Lets the user preview a video, choose a time range and a segment length, and export that range
 * as numbered parts through an FFmpeg-style command. onCreate reads the "source" path from the
 * intent, builds the ExoPlayer and loads eight thumbnails. It then sizes both seekbars to the
 * video duration in seconds and wires the click and seekbar listeners. Those listeners share
 * fields such as rangeStart, rangeEnd, playbackPosition, restartPending and segmentTime, which
 * togglePlayback, seekTo and splitVideo read. The lifecycle callbacks keep the banner ad and
 * player in step with the activity and drop the pending updateTask from the handler.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.BackgroundTask;
import app.ui.SplitVideoClickListener;
import app.ui.SplitVideoListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import request.FrameOptions;

import V5.ResultCode;

import audio.PlaybackAttributes;

import playback.MediaItem;
import player.PlayerBase;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import source.MediaSource;
import source.MediaSourceFactory;

import datasource.DataSourceFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SplitVideo extends BaseActivity {
    public ImageView cutButton;
    public CrystalSeekbar seekbar;
    public CrystalRangeSeekbar rangeSeekbar;
    public TextView startLabel;
    public TextView endLabel;
    public ExoPlayer player;
    /**
     * Current playback position in seconds; togglePlayback compares it with rangeEnd to decide
     * whether to rewind first.
     */
    public long playbackPosition;
    public Handler handler;
    public AdView bannerAd;
    /**
     * Range bounds are in seconds, the unit that seekTo converts to milliseconds and that
     * splitVideo formats with formatDurationClock.
     */
    public long rangeStart = (long) 0;
    public long rangeEnd = (long) 0;
    public StyledPlayerView playerView;
    public String sourcePath;
    public long videoDuration;
    /**
     * While true, togglePlayback always rewinds to rangeStart and starts playing instead of
     * toggling.
     */
    public boolean restartPending;
    /**
     * Segment length in seconds, passed to -segment_time; it is 30 until a radio button listener
     * changes it.
     */
    public String segmentTime = "30";
    public FrameLayout adContainer;
    public ImageView thumbnailFrame1, thumbnailFrame2, thumbnailFrame3, thumbnailFrame4, thumbnailFrame5, thumbnailFrame6, thumbnailFrame7, thumbnailFrame8;
    public ImageView[] thumbnailFrames;
    /**
     * Runnable posted on handler; onDestroy removes it so it does not run after teardown.
     */
    public final BackgroundTask updateTask = new BackgroundTask(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_split_video);
        adContainer = findViewById(R.id.ad_container);
        Button splitButton = findViewById(R.id.btn_split);
        thumbnailFrame1 = findViewById(R.id.img_frame_1);
        thumbnailFrame2 = findViewById(R.id.img_frame_2);
        thumbnailFrame3 = findViewById(R.id.img_frame_3);
        thumbnailFrame4 = findViewById(R.id.img_frame_4);
        thumbnailFrame5 = findViewById(R.id.img_frame_5);
        thumbnailFrame6 = findViewById(R.id.img_frame_6);
        thumbnailFrame7 = findViewById(R.id.img_frame_7);
        thumbnailFrame8 = findViewById(R.id.img_frame_8);
        cutButton = findViewById(R.id.img_cut);
        playerView = findViewById(R.id.exo_player);
        RadioButton radio30s = findViewById(R.id.rb_30s);
        RadioButton radio1min = findViewById(R.id.rb_1min);
        RadioButton radio5min = findViewById(R.id.rb_5min);
        RadioButton radio10min = findViewById(R.id.rb_10min);
        RadioButton radio15min = findViewById(R.id.rb_15min);
        RadioButton radio30min = findViewById(R.id.rb_30min);
        rangeSeekbar = findViewById(R.id.crystal_range_seekbar);
        seekbar = findViewById(R.id.crystal_seekbar);
        startLabel = findViewById(R.id.txt_start_time);
        endLabel = findViewById(R.id.txt_end_time);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.img_back);
        // If building the player fails, the error is only logged and player stays null, a case
        // that seekTo checks for.
        try {
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            player.setAudioAttributes(new PlaybackAttributes(3, 0, 1, 1, 0));
        } catch (Exception e2) {
            Log.e("SplitVideo", "An error occurred.", e2);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // sourcePath comes only from the "source" extra, and both Uri.fromFile calls below
            // depend on it.
            sourcePath = extras.getString("source");
        }
        Uri videoUri = Uri.fromFile(new File(sourcePath));
        // The duration is in whole seconds and sets both the seekbar maximums and the thumbnail
        // spacing.
        videoDuration = MyUtility.getVideoDurationSeconds(this, videoUri);
        ImageView[] thumbnailImages = new ImageView[8];
        thumbnailImages[0] = thumbnailFrame1;
        thumbnailImages[1] = thumbnailFrame2;
        thumbnailImages[2] = thumbnailFrame3;
        thumbnailImages[3] = thumbnailFrame4;
        thumbnailImages[4] = thumbnailFrame5;
        thumbnailImages[5] = thumbnailFrame6;
        thumbnailImages[6] = thumbnailFrame7;
        thumbnailImages[7] = thumbnailFrame8;
        thumbnailFrames = thumbnailImages;
        handler = new Handler();
        View videoSurfaceView = playerView.getVideoSurfaceView();
        // requireNonNull fails here, rather than later, if the player view has no video surface to
        // take clicks.
        Objects.requireNonNull(videoSurfaceView);
        videoSurfaceView.setOnClickListener(new SplitVideoClickListener(this, 1));
        Uri videoUri2 = Uri.fromFile(new File(sourcePath));
        try {
            DataSourceFactory streamFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(streamFactory).createMediaSource(MediaItem.fromUri(videoUri2));
            player.setMediaSource(mediaSource);
            player.prepare();
            // Playback starts as soon as the source is prepared, before any range is chosen.
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 13));
        } catch (Exception e3) {
            Log.e("SplitVideo", "An error occurred.", e3);
        }
        // Load eight evenly spaced frames of the video as thumbnails
        try {
            // Worked example: an 80 s video gives an interval of 10 s, so thumbnails come from 10,
            // 20 … 80 s. frame() takes microseconds, hence ×1,000,000. Below 8 s, integer division
            // makes the interval 0, so every thumbnail shows frame 0.
            long frameInterval = videoDuration / 8;
            int frameNumber = 1;
            for (ImageView imageView : thumbnailFrames) {
                Glide.getRetriever(this).get(this)
                        .load(sourcePath)
                        .apply(new FrameOptions().frame((long) frameNumber * frameInterval * 1000000))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                // The counter stops at the duration. That only matters below eight seconds, where
                // frameInterval is already 0.
                if (frameNumber < videoDuration) {
                    frameNumber++;
                }
            }
        } catch (Exception e4) {
            Log.e("SplitVideo", "An error occurred.", e4);
        }
        rangeSeekbar.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        endLabel.setVisibility(View.VISIBLE);
        // Each bar gets the duration as both its visible and its absolute maximum, and apply()
        // follows each change so the bar picks it up.
        seekbar.maxValue = seekbar.absoluteMaxValue = videoDuration;
        seekbar.apply();
        rangeSeekbar.maxValue = rangeSeekbar.absoluteMaxValue = videoDuration;
        rangeSeekbar.apply();
        // maxStartValue is also set to the duration, before the listeners below are attached.
        rangeSeekbar.maxStartValue = rangeSeekbar.absoluteMaxStartValue = videoDuration;
        rangeSeekbar.apply();
        // ResultCode receives the range bar's final-value events. SplitVideoListener receives the
        // range bar's live changes and the single seekbar's final value.
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(23));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new SplitVideoListener(this));
        seekbar.setOnSeekbarFinalValueListener(new SplitVideoListener(this));
        bannerAd = MyUtility.loadBannerAd(this, adContainer, "TopBottom");
        radio30s.setOnClickListener(new SplitVideoClickListener(this, 0));
        radio1min.setOnClickListener(new SplitVideoClickListener(this, 2));
        radio5min.setOnClickListener(new SplitVideoClickListener(this, 3));
        radio10min.setOnClickListener(new SplitVideoClickListener(this, 4));
        radio15min.setOnClickListener(new SplitVideoClickListener(this, 5));
        radio30min.setOnClickListener(new SplitVideoClickListener(this, 6));
        cutButton.setOnClickListener(new SplitVideoClickListener(this, 7));
        splitButton.setOnClickListener(new SplitVideoClickListener(this, 8));
        backButton.setOnClickListener(new SplitVideoClickListener(this, 9));
        // The callback is registered with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 24);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The ad and player are released only if they were created, and the handler callback is
        // removed so the posted updateTask does not run afterwards.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (player != null) {
            player.release();
        }
        handler.removeCallbacks(updateTask);
    }

    /**
     * Builds the export command for the chosen range and starts VideoExportTask with that command,
     * the range length and the output file. Without storage permission it opens GrantPermission
     * instead, and a missing VidMagic/Splitted directory only shows a toast.
     */
    public final void splitVideo() {
        StringBuilder stringBuilder;
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File appDirectory = MyUtility.getAppDirectory("VidMagic/Splitted");
                if (appDirectory.exists()) {
                    // Start and length are formatted from seconds; for rangeStart 10 and rangeEnd
                    // 70, the command cuts 60 s beginning at 10 s.
                    String startTime = MyUtility.formatDurationClock(rangeStart);
                    long durationInMillis = rangeEnd - rangeStart;
                    String formattedDuration = MyUtility.formatDurationClock(durationInMillis);
                    long remainingDuration = rangeEnd - rangeStart;
                    String localTimeFormat = "yyyyMMddHHmmss";
                    String fileTimestamp = new SimpleDateFormat(localTimeFormat, Locale.US).format(new Date());
                    String filePattern = "Splitted";
                    // The name becomes Splitted_part%2d_<timestamp>.<ext>, and the segment muxer
                    // replaces %2d with each part's number, so the parts do not overwrite each
                    // other.
                    String baseFileName = filePattern.concat("_").concat("part%2d").concat("_").concat(fileTimestamp);
                    // The extension is copied from the source path, so the parts keep the input's
                    // container type.
                    String fileExtension = sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1);
                    baseFileName = baseFileName.concat(".");
                    String fullFileName = baseFileName.concat(fileExtension);
                    stringBuilder = new StringBuilder();
                    String directoryPath = appDirectory.getAbsolutePath();
                    stringBuilder.append(directoryPath);
                    stringBuilder.append(File.separator);
                    stringBuilder.append(fullFileName);
                    File outputFile = new File(stringBuilder.toString());
                    stringBuilder = new StringBuilder();
                    // -y overwrites existing files. Because -ss and -t come before -i, they seek
                    // within the input and limit how much of it is read.
                    stringBuilder.append("-y");
                    stringBuilder.append(" -ss ");
                    stringBuilder.append(startTime);
                    stringBuilder.append(" -t ");
                    stringBuilder.append(formattedDuration);
                    stringBuilder.append(" -i ");
                    // Paths go through quoteArgument so that a space or quote inside them stays
                    // part of one argument.
                    stringBuilder.append(quoteArgument(sourcePath));
                    stringBuilder.append(" ");
                    // Overlay the logo when the app has not been purchased
                    if (!MyUtility.isPurchased(this)) {
                        // The logo becomes a second input. scale2ref sizes it to 7% of the video
                        // height at the logo's own aspect ratio, and overlay places it 20 px from
                        // the right and top edges.
                        stringBuilder.append("-i ");
                        stringBuilder.append(MyUtility.getLogoPath(this));
                        stringBuilder.append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20 ");
                    }
                    // Audio streams are copied unchanged, and the segment muxer starts a new file
                    // every segmentTime seconds.
                    stringBuilder.append("-acodec copy -f segment -segment_time ");
                    stringBuilder.append(segmentTime);
                    // Video is re-encoded as MPEG-4 at 2097152 bit/s, -reset_timestamps 1 restarts
                    // each segment's timestamps at zero, and -map 0 keeps every stream of the
                    // source input.
                    stringBuilder.append(" -vcodec mpeg4 -b:v 2097152 -reset_timestamps 1 -map 0 -preset ultrafast ");
                    stringBuilder.append(quoteArgument(outputFile.getAbsolutePath()));
                    String ffmpegCommand = stringBuilder.toString();
                    // remainingDuration holds the same range length, passed to the task alongside
                    // the command and the output file.
                    new VideoExportTask(this, ffmpegCommand, remainingDuration, outputFile).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e2) {
                Log.e("SplitVideo", "An error occurred.", e2);
            }
        } else {
            Intent grantPermissionIntent = new Intent(getApplicationContext(), GrantPermission.class);
            grantPermissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(grantPermissionIntent);
        }
    }

    /**
     * Wraps the value in single quotes and rewrites each inner ' as '"'"' (close the quote, add a
     * quoted quote, reopen), so it's becomes 'it'"'"'s'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    /**
     * Toggles play and pause within the selected range. For example, with a 10–40 s range and
     * playbackPosition 45, it rewinds to 10 s and then flips the play state. Any exception,
     * including one from a null player, is only logged.
     */
    public final void togglePlayback() {
        try {
            if (restartPending) {
                seekTo(rangeStart);
                player.setPlayWhenReady(true);
                return;
            }
            if (playbackPosition - rangeEnd > 0)
                seekTo(rangeStart);
            player.setPlayWhenReady(!player.getPlayWhenReady());
        } catch (Exception e) {
            Log.e("SplitVideo", "An error occurred.", e);
        }
    }

    /**
     * Takes a position in seconds and seeks the player in milliseconds, so 12 becomes 12000; it
     * does nothing when the player was never built.
     */
    public final void seekTo(long position) {
        PlayerBase basePlayer = player;
        if (basePlayer != null) {
            basePlayer.seekTo(5, position * 1000L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Playback pauses whenever the screen leaves the foreground, and onResume resumes only the
        // ad, not the player.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}

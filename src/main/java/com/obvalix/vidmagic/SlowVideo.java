/*
 * Previews one video file and renders a slow-motion copy of it with ffmpeg. onCreate reads the
 * path from the launching intent, starts the player, loads eight evenly spaced thumbnails and
 * sizes the seekbars to the clip length in seconds, while hiding the trim range bar. A speed bar
 * listener and numbered click listeners share public fields with this class. exportVideo builds
 * the ffmpeg arguments from speedFactor, audioTempoFilter and the audio checkbox and hands them to
 * VideoExportTask. togglePlayback and seekTo drive the player, and the lifecycle methods pause,
 * resume and release the ad and the player.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import com.google.android.exoplayer2.ExoPlayer;
import playback.MediaItem;
import playback.PlayerBuilder;

import audio.PlaybackAttributes;

import common.ObjectAdapter;

import V5.ResultCode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.BackgroundTask;
import app.ui.SlowVideoSeekListener;
import app.ui.SlowVideoClickListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import request.FrameOptions;

import source.MediaSourceFactory;
import source.MediaSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

/**
 * State is kept in public fields because the listener classes get this instance in their
 * constructors and read or write it directly.
 */
public class SlowVideo extends BaseActivity {

    public FrameLayout adContainer;
    public AdView bannerAd;
    public ImageView thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7;
    public ImageView[] thumbnails;

    public StyledPlayerView playerView;
    public ExoPlayer player;
    public CrystalRangeSeekbar trimRangeSeekbar;
    public CrystalSeekbar positionSeekbar;
    /**
     * Read only at export time: checked keeps the audio and slows it with audioTempoFilter,
     * unchecked drops it.
     */
    public CheckBox audioCheckBox;
    public ImageView saveButton;
    public TextView startTimeLabel, endTimeLabel;

    /**
     * Bounds in seconds; togglePlayback jumps back to startPosition once playbackPosition passes
     * endPosition, and exportVideo only uses them to compute the length passed to VideoExportTask.
     */
    public long startPosition = 0;
    public long endPosition = 0;
    /**
     * Clip length in whole seconds from getVideoDurationSeconds, used as every seekbar maximum and
     * as the base for thumbnail times.
     */
    public long videoDuration, playbackPosition;

    /**
     * Multiplier for video timestamps in setpts: 2 doubles every frame time, so a 10 s clip plays
     * for 20 s. It is appended with Java float formatting, giving "2.0*PTS".
     */
    public float speedFactor = 2F;
    /**
     * Paired with the default speedFactor: atempo=0.5 halves audio speed so the sound keeps pace
     * with the doubled video timestamps. An empty string makes exportVideo leave out the audio
     * filter while still keeping the audio.
     */
    public String audioTempoFilter = "atempo=0.5";

    public Handler handler;
    /**
     * When true, togglePlayback always seeks to startPosition and plays instead of flipping the
     * play state.
     */
    public boolean restartOnPlay;
    /**
     * Final so onDestroy removes exactly this instance from handler; removeCallbacks only drops
     * the Runnable object it is given.
     */
    public final BackgroundTask updateRunnable = new BackgroundTask(this, 1);

    public String sourcePath;


    /**
     * Setup order matters here. The player is built before a media source is attached, sourcePath
     * is read before the Uri and thumbnails use it, and videoDuration is known before the seekbars
     * are sized.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_slow_video);

        adContainer = findViewById(R.id.adContainer);
        BubbleSeekBar speedSelection = findViewById(R.id.speedSelection);
        audioCheckBox = findViewById(R.id.audioCheckBox);
        Button exportButton = findViewById(R.id.exportButton);
        thumbnail0 = findViewById(R.id.thumbnail0);
        thumbnail1 = findViewById(R.id.thumbnail1);
        thumbnail2 = findViewById(R.id.thumbnail2);
        thumbnail3 = findViewById(R.id.thumbnail3);
        thumbnail4 = findViewById(R.id.thumbnail4);
        thumbnail5 = findViewById(R.id.thumbnail5);
        thumbnail6 = findViewById(R.id.thumbnail6);
        thumbnail7 = findViewById(R.id.thumbnail7);
        saveButton = findViewById(R.id.saveButton);
        playerView = findViewById(R.id.playerView);

        trimRangeSeekbar = findViewById(R.id.trimRangeSeekbar);
        positionSeekbar = findViewById(R.id.positionSeekbar);
        startTimeLabel = findViewById(R.id.startTimeLabel);
        endTimeLabel = findViewById(R.id.endTimeLabel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.backButton);

        try {
            this.player = new PlayerBuilder(this).build();
            this.playerView.setPlayer(this.player);
            PlaybackAttributes audioAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            this.player.setAudioAttributes(audioAttributes);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The launching intent must carry a "source" extra holding a file path; with no
            // extras, sourcePath stays null and the File constructor below throws, ending
            // onCreate.
            sourcePath = extra.getString("source");

        }

        Uri videoUri = Uri.fromFile(new File(sourcePath));

        videoDuration = MyUtility.getVideoDurationSeconds(this, videoUri);

        thumbnails = new ImageView[]{thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4,
                thumbnail5, thumbnail6, thumbnail7};

        handler = new Handler();
        // Taps on the video surface go to click listener 3; requireNonNull throws at once if the
        // view exposes no surface view.
        Objects.requireNonNull(this.playerView.getVideoSurfaceView()).setOnClickListener(new SlowVideoClickListener(this, 3));

        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
            this.player.setMediaSource(mediaSource);
            this.player.prepare();
            this.player.setPlayWhenReady(true);
            // Media setup has its own try, so a failure is logged and the rest of the screen is
            // still built, though the player may then be unprepared.
            this.player.listeners.add(new VideoControlListener(this, 12));
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

        try {
            // Iterate over ImageViews and extract thumbnails

            long startTimeMargin = videoDuration / (thumbnails.length);

            // Integer division again: a 16 s clip gives a margin of 2 s and frames at 2, 4, ...,
            // 16 s in microseconds. Clips under 8 s give a margin of 0, so every thumbnail shows
            // the first frame.
            int sequenceNbr = 1;
            // extract frames
            for (ImageView thumbnail : thumbnails) {
                FrameOptions options = new FrameOptions()
                        .frame(startTimeMargin * sequenceNbr * 1000 * 1000);

                Glide.getRetriever(SlowVideo.this)
                        .get(this).load(sourcePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(thumbnail);
                // For clips of 8 s or more this limit is never reached within the eight
                // iterations.
                if (sequenceNbr < videoDuration) sequenceNbr++;
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

        // The range bar is hidden but is still sized and given listeners below; only the time
        // labels are shown.
        trimRangeSeekbar.setVisibility(View.GONE);
        startTimeLabel.setVisibility(View.VISIBLE);
        endTimeLabel.setVisibility(View.VISIBLE);
        // Chained assignment gives the absolute and current maximum the clip length; apply()
        // follows each change so the seekbar takes the new bounds.
        positionSeekbar.absoluteMaxValue = positionSeekbar.maxValue = videoDuration;
        positionSeekbar.apply();
        trimRangeSeekbar.absoluteMaxValue = trimRangeSeekbar.maxValue = videoDuration;
        trimRangeSeekbar.apply();
        trimRangeSeekbar.maxStartValue = trimRangeSeekbar.absoluteMaxStartValue = videoDuration;
        trimRangeSeekbar.apply();

        trimRangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(22));
        trimRangeSeekbar.setOnRangeSeekbarChangeListener(new SlowVideoSeekListener(this));
        positionSeekbar.setOnSeekbarFinalValueListener(new SlowVideoSeekListener(this));

        this.bannerAd = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

        // Speed changes go to ObjectAdapter with id 25. exportVideo reads speedFactor and
        // audioTempoFilter only when it runs, so the latest values apply to the next export.
        speedSelection.setOnProgressChangedListener(new ObjectAdapter(this, 25));
        saveButton.setOnClickListener(new SlowVideoClickListener(this, 0));
        exportButton.setOnClickListener(new SlowVideoClickListener(this, 1));
        backButton.setOnClickListener(new SlowVideoClickListener(this, 2));

        // The callback is bound to this activity's lifecycle, so system back goes through
        // ScreenBackCallback only while the activity is alive.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 23));

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Stops playback when leaving the screen; onResume does not restart it.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (player != null) {
            player.release();
        }
        // Removing updateRunnable keeps a pending post from running after the player has been
        // released.
        handler.removeCallbacks(updateRunnable);
    }

    // Export the video in slow motion
    public final void exportVideo() {

        // Without storage permission, GrantPermission opens instead and nothing is exported;
        // errors while building the command are only logged.
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File outputDir = MyUtility.getAppDirectory("VidMagic/Slowed");
                // Output goes only into a directory that already exists; otherwise a toast reports
                // it and no task starts.
                if (outputDir.exists()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    long trimStart = startPosition;
                    // This command has no -ss or -t, so the whole source is slowed; this length,
                    // e.g. 15 for bounds 5 and 20, is still passed to VideoExportTask.
                    long trimDuration = endPosition - startPosition;

                    String timeStamp = dateFormat.format(new Date());
                    String fileName = "SlowMotion";
                    // Keeps the source extension, so "/x/clip.mp4" gives
                    // "SlowMotion_<timestamp>.mp4"; the timestamp goes down to seconds, and -y
                    // overwrites a same-named file.
                    String fileExtn = sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1);
                    String filePath = fileName + "_" + timeStamp + "." + fileExtn;

                    File videoDestPath = new File(outputDir.getAbsolutePath() + File.separator + filePath);

                    StringBuilder ffmpegCmd = new StringBuilder();
                    // The path is single-quoted, and each embedded quote becomes '"'"', so a path
                    // containing quotes stays one argument.
                    ffmpegCmd.append("-y -i '").append(sourcePath.replace("'", "'\"'\"'")).append("' ");
                    // Unpurchased exports add the logo as a second input; scale2ref makes it 7% of
                    // the video height with its own aspect ratio.
                    if (!MyUtility.isPurchased(this)) {
                        ffmpegCmd.append("-i ");
                        ffmpegCmd.append(MyUtility.getLogoPath(this)).append(" ");
                        ffmpegCmd.append("-filter_complex ");
                        ffmpegCmd.append("[1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];");
                        // overlay places the logo 20 pixels from the right and top edges, and the
                        // comma feeds the overlaid frames into setpts, so the watermarked video is
                        // what gets slowed.
                        ffmpegCmd.append("[video][wm]overlay=main_w-overlay_w-20:20,setpts=").append(speedFactor).append("*PTS");
                    } else {
                        ffmpegCmd.append("-filter_complex setpts=").append(speedFactor).append("*PTS");
                    }
                    // The separator space closes the filter argument before the audio-dependent
                    // options are appended.
                    ffmpegCmd.append(" ");

                    // Keeping audio: atempo slows it unless the string is empty, and the video is
                    // set to 15 fps at 2500 kbit/s.
                    if (audioCheckBox.isChecked()) {
                        if (!audioTempoFilter.isEmpty()) {
                            ffmpegCmd.append("-filter:a ").append(audioTempoFilter).append(" ");
                        }
                        ffmpegCmd.append("-r 15 ");
                        ffmpegCmd.append("-b:v 2500k");
                    } else {
                        // Dropping audio: -an removes it, and video is encoded with mpeg4 at 15
                        // fps and 2500 kbit/s; the audio bitrate and sample format options are
                        // passed in this branch as well.
                        ffmpegCmd.append(" -an -r 15");
                        ffmpegCmd.append(" -ab 128k -vcodec mpeg4");
                        ffmpegCmd.append(" -b:v 2500k ");
                        ffmpegCmd.append("-sample_fmt s16");
                    }

                    // The leading space separates these options from whichever branch ran; the
                    // output path is always the last argument.
                    ffmpegCmd.append(" -strict experimental -preset ultrafast ");
                    ffmpegCmd.append(videoDestPath.getAbsolutePath());

                    // The command, the length in seconds and the output file are handed to
                    // VideoExportTask, which is started right away.
                    new VideoExportTask(this, ffmpegCmd.toString(), trimDuration, videoDestPath).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "An error occurred.", ex);
            }
        } else {
            Intent i = new Intent(getApplicationContext(), GrantPermission.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        }
    }

    // play/pause video
    public final void togglePlayback() {

        try {
            // With start 5, end 20 and playbackPosition 22, the else branch seeks back to 5 s and
            // then flips the play state; restartOnPlay skips that check and always plays from the
            // start.
            if (restartOnPlay) {
                seekTo(startPosition);
                player.setPlayWhenReady(true);
            } else {
                if (playbackPosition - endPosition > 0) seekTo(startPosition);
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

    }

    // move player to specific position
    public final void seekTo(long position) {
        if (player != null) {
            final int PLAYER_SEEK_TO = 5;
            // position is multiplied by 1000 because callers pass seconds and ExoPlayer seeks in
            // milliseconds; e.g. 12 becomes 12000.
            player.seekTo(PLAYER_SEEK_TO, position * 1000);
        }
    }


}

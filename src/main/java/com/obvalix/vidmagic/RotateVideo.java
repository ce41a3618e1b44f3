/*
 * Previews one video file and renders a rotated copy of it with ffmpeg. onCreate reads the file
 * path from the launching intent, builds and starts the player, loads eight evenly spaced
 * thumbnails, and sizes both seekbars to the clip length in seconds. It then attaches numbered
 * listener objects to each control. Those listeners and this class share the public fields
 * startPosition, endPosition, playbackPosition, restartOnPlay and rotateFilter. exportVideo turns
 * these fields into an ffmpeg argument string for VideoExportTask, while togglePlayback and seekTo
 * drive the player, and the lifecycle methods pause, resume and release the banner ad and the
 * player.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import com.google.android.exoplayer2.ExoPlayer;
import playback.MediaItem;
import playback.PlayerBuilder;

import audio.PlaybackAttributes;

import V5.ResultCode;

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

import app.ui.RotateVideoClickListener;
import app.ui.RotateVideoSeekListener;
import app.ui.BackgroundTask;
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
public class RotateVideo extends BaseActivity {

    public FrameLayout adContainer;
    public AdView bannerAd;
    public ImageView thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7;
    /**
     * Holds the eight thumbnail views in on-screen order so onCreate can fill them in one loop; it
     * is only built after the findViewById calls.
     */
    public ImageView[] thumbnails;

    public StyledPlayerView playerView;
    public ExoPlayer player;
    public CrystalRangeSeekbar trimRangeSeekbar;
    public CrystalSeekbar positionSeekbar;

    public ImageView saveButton;
    public TextView startTimeLabel, endTimeLabel;

    /**
     * Trim bounds in seconds. exportVideo turns them into the -ss start and the -t length, and
     * togglePlayback jumps back to startPosition once playbackPosition passes endPosition. Both
     * start at 0.
     */
    public long startPosition = 0;
    public long endPosition = 0;
    /**
     * Clip length in whole seconds, as returned by getVideoDurationSeconds; it is the maximum of
     * every seekbar and the base for thumbnail times, and playbackPosition is compared in the same
     * unit.
     */
    public long videoDuration, playbackPosition;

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
    public final BackgroundTask updateRunnable = new BackgroundTask(this, 0);

    public String sourcePath;

    /**
     * ffmpeg rotate filter with the angle in radians: 180*PI/180 evaluates to PI, a half turn.
     * exportVideo appends this string verbatim as the last filter, so any replacement must be a
     * complete filter expression.
     */
    public String rotateFilter = "rotate=180*PI/180";


    /**
     * Setup order matters here. The player is built before a media source is attached, sourcePath
     * is read before the Uri and thumbnails use it, and videoDuration is known before the seekbars
     * are sized.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_rotate_video);

        adContainer = findViewById(R.id.adContainer);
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

        RadioButton horizontalRadio =findViewById(R.id.horizontalRadio);
        RadioButton rotate90 =findViewById(R.id.rotate90);
        RadioButton rotate270 =findViewById(R.id.rotate270);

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

        // Every later time value in onCreate, thumbnail offsets and seekbar ranges alike, relies
        // on this being seconds.
        videoDuration = MyUtility.getVideoDurationSeconds(this, videoUri);

        thumbnails = new ImageView[]{thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4,
                thumbnail5, thumbnail6, thumbnail7};

        handler = new Handler();
        // Taps on the video surface go to click listener 6; requireNonNull throws at once if the
        // view exposes no surface view.
        Objects.requireNonNull(this.playerView.getVideoSurfaceView()).setOnClickListener(new RotateVideoClickListener(this, 6));

        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
            this.player.setMediaSource(mediaSource);
            this.player.prepare();
            this.player.setPlayWhenReady(true);
            // Media setup has its own try, so a failure is logged and the rest of the screen is
            // still built, though the player may then be unprepared.
            this.player.listeners.add(new VideoControlListener(this, 11));
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

        try {
            // Iterate over ImageViews and extract thumbnails

            long startTimeMargin = videoDuration / (thumbnails.length);

            // Frame times come from integer division. A 40 s clip gives a margin of 5 s and frames
            // at 5, 10, ..., 40 s, which the two factors of 1000 turn into microseconds. Clips
            // under 8 s give a margin of 0, so every thumbnail shows the first frame.
            int sequenceNbr = 1;
            // extract frames
            for (ImageView thumbnail : thumbnails) {
                FrameOptions options = new FrameOptions()
                        .frame(startTimeMargin * sequenceNbr * 1000 * 1000);

                Glide.getRetriever(RotateVideo.this)
                        .get(this).load(sourcePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(thumbnail);
                // sequenceNbr stops growing once it reaches videoDuration; for clips of 8 s or
                // more that limit is never hit within the eight iterations.
                if (sequenceNbr < videoDuration) sequenceNbr++;
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "An error occurred.", ex);
        }

        trimRangeSeekbar.setVisibility(View.VISIBLE);
        startTimeLabel.setVisibility(View.VISIBLE);
        endTimeLabel.setVisibility(View.VISIBLE);
        // Chained assignment gives the absolute and current maximum the clip length; apply()
        // follows each change so the seekbar takes the new bounds.
        positionSeekbar.absoluteMaxValue = positionSeekbar.maxValue = videoDuration;
        positionSeekbar.apply();
        trimRangeSeekbar.absoluteMaxValue = trimRangeSeekbar.maxValue = videoDuration;
        trimRangeSeekbar.apply();
        // The upper thumb's start value is also set to videoDuration and applied again, so the
        // selected range opens at the end of the clip.
        trimRangeSeekbar.maxStartValue = trimRangeSeekbar.absoluteMaxStartValue = videoDuration;
        trimRangeSeekbar.apply();

        trimRangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(21));
        trimRangeSeekbar.setOnRangeSeekbarChangeListener(new RotateVideoSeekListener(this));
        positionSeekbar.setOnSeekbarFinalValueListener(new RotateVideoSeekListener(this));

        this.bannerAd = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

        horizontalRadio.setOnClickListener(new RotateVideoClickListener(this, 0));
        rotate90.setOnClickListener(new RotateVideoClickListener(this, 1));
        rotate270.setOnClickListener(new RotateVideoClickListener(this, 2));
        saveButton.setOnClickListener(new RotateVideoClickListener(this, 3));
        exportButton.setOnClickListener(new RotateVideoClickListener(this, 4));
        backButton.setOnClickListener(new RotateVideoClickListener(this, 5));

        // The callback is bound to this activity's lifecycle, so system back goes through
        // ScreenBackCallback only while the activity is alive.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 21));

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Stops playback when leaving the screen; onResume does not restart it, so the user must
        // press play again.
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

    /**
     * Builds one ffmpeg argument string and starts VideoExportTask with it; no encoding happens
     * here. Without storage permission it opens GrantPermission instead and exports nothing, and
     * errors while building the command are only logged.
     */
    public final void exportVideo() {
        if (MyUtility.hasStoragePermission(this)) {


            try {
                File outputDir = MyUtility.getAppDirectory("VidMagic/Rotated");
                if (outputDir.exists()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    long trimStart = startPosition;
                    // With startPosition 5 and endPosition 20 the clip is 15 s long; this value
                    // feeds both -t and VideoExportTask.
                    long trimDuration = endPosition - startPosition;
                    String timeStart = MyUtility.formatDurationClock(trimStart);
                    String timeDuration = MyUtility.formatDurationClock(trimDuration);

                    String timeStamp = dateFormat.format(new Date());
                    String fileName = "Rotated";
                    // Keeps the source extension so the output container matches the input, e.g.
                    // "/x/clip.mp4" gives "Rotated_<timestamp>.mp4". The timestamp goes down to
                    // seconds, and -y overwrites a same-named file.
                    String fileExtn = sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1);
                    String filePath = fileName + "_" + timeStamp + "." + fileExtn;

                    File destinationPath = new File(outputDir.getAbsolutePath() + File.separator + filePath);

                    StringBuilder ffmpegCmd = new StringBuilder();
                    ffmpegCmd.append("-y ");
                    // -ss and -t come before -i, so they apply to the input: ffmpeg seeks to the
                    // start and reads only the trimmed length.
                    ffmpegCmd.append("-ss ").append(timeStart);
                    ffmpegCmd.append(" -t ").append(timeDuration);
                    // The path is wrapped in single quotes, and each embedded quote becomes '"'"'
                    // (close the quote, add a double-quoted quote, reopen), so a path like
                    // it's.mp4 stays one argument.
                    ffmpegCmd.append(" -i '").append(sourcePath.replace("'", "'\"'\"'")).append("' ");
                    // Unpurchased exports add the logo file as a second input, and the filter
                    // chain then watermarks the video before rotating it.
                    if (!MyUtility.isPurchased(this)) {
                        ffmpegCmd.append("-i ");
                        ffmpegCmd.append(MyUtility.getLogoPath(this)).append(" ");
                        ffmpegCmd.append("-filter_complex ");
                        // scale2ref sizes the logo (input 1) from the video (input 0): its height
                        // is 7% of the video height and its width keeps the logo's aspect ratio,
                        // so a 1080-pixel-high video gets a logo about 76 pixels high.
                        ffmpegCmd.append("[1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];");
                        // overlay places the logo 20 pixels from the right and top edges; the
                        // trailing comma feeds the overlaid frame into the rotate filter, so the
                        // watermark turns with the picture.
                        ffmpegCmd.append("[video][wm]overlay=main_w-overlay_w-20:20,");
                        ffmpegCmd.append(rotateFilter);
                    } else {
                        ffmpegCmd.append("-filter_complex ").append(rotateFilter);
                    }
                    // -c:a copy passes audio through untouched while video is re-encoded by the
                    // filter graph; -preset ultrafast favours encoding speed over output size.
                    ffmpegCmd.append(" -c:a copy -preset ultrafast ");
                    ffmpegCmd.append(destinationPath.getAbsolutePath());

                    // The command, the clip length in seconds and the output file are handed to
                    // VideoExportTask, which is started right away.
                    new VideoExportTask(this, ffmpegCmd.toString(), trimDuration, destinationPath).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "An error occurred.", ex);
            }
        } else {
            Intent i = new Intent(getApplicationContext(), GrantPermission.class);
            // FLAG_ACTIVITY_NO_ANIMATION opens the permission screen without a transition.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        }
    }

    // play/pause video
    public final void togglePlayback() {

        try {
            // With start 5, end 20 and playbackPosition 22, the else branch seeks back to 5 s and
            // then flips the play state, so pressing play past the trim end restarts the range.
            // restartOnPlay skips that check and always plays from the start.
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
            // position is multiplied by 1000 because callers pass seconds, the unit of
            // videoDuration, and ExoPlayer seeks in milliseconds; e.g. 12 becomes 12000.
            player.seekTo(PLAYER_SEEK_TO, position * 1000);
        }
    }

}

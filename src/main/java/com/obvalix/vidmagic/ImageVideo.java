/*
 * Lets the user pick a time range of one local video and export that range as a numbered series of
 * JPEG images. onCreate reads the file path from the "source" extra, plays it in an ExoPlayer,
 * fills eight thumbnails at evenly spaced times and sizes both seekbars to the duration in
 * seconds. Taps and seekbar changes go to listener objects built with this activity and a numeric
 * code. No code in this class assigns rangeStart, rangeEnd, currentPosition, playFromStart or
 * frameRate after their initializers, so their values come from outside it. togglePlayback, seekTo
 * and exportClip act on those values, and exportClip hands an ffmpeg-style command string to
 * VideoExportTask.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import request.FrameOptions;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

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

import app.ui.ImageVideoClickListener;
import app.ui.ImageVideoSeekListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import app.ui.dispatch.TaskRunnable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class ImageVideo extends BaseActivity {

    /**
     * Zero serves as the starting value of rangeStart and rangeEnd and as the threshold in
     * togglePlayback's past-the-end test.
     */
    public static final int NO_VALUE = 0;

    /**
     * Range bounds and playhead share videoDuration's unit, seconds; seekTo scales them by 1000
     * for the player.
     */
    public long rangeStart = NO_VALUE, rangeEnd = NO_VALUE, currentPosition;
    /**
     * frameRate is placed verbatim after -r in exportClip, so it must be a rate the command
     * accepts; "1" asks for about one image per second of the range.
     */
    public String sourcePath, frameRate = "1";
    public long videoDuration;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public FrameLayout bannerContainer;
    public CrystalRangeSeekbar rangeSeekbar;
    public CrystalSeekbar seekbar;
    public TextView startLabel, endLabel;
    public boolean playFromStart;
    public AdView adController;
    /**
     * The eight thumbnail views in layout order; the array length decides how the duration is
     * split between them.
     */
    public ImageView[] thumbnails;
    public ImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8, playButton;
    public Handler uiHandler;
    /**
     * onDestroy removes any pending run of this task from uiHandler so it cannot fire after the
     * activity is gone.
     */
    public final TaskRunnable progressTask = new TaskRunnable(this, 27);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_to_video);

        bannerContainer = findViewById(R.id.player_container);
        Button saveButton = findViewById(R.id.back_button);

        thumbnail1 = findViewById(R.id.thumbnail_1);
        thumbnail2 = findViewById(R.id.thumbnail_2);
        thumbnail3 = findViewById(R.id.thumbnail_3);
        thumbnail4 = findViewById(R.id.thumbnail_4);
        thumbnail5 = findViewById(R.id.thumbnail_5);
        thumbnail6 = findViewById(R.id.thumbnail_6);
        thumbnail7 = findViewById(R.id.thumbnail_7);
        thumbnail8 = findViewById(R.id.thumbnail_8);

        playButton = findViewById(R.id.export_button);

        playerView = findViewById(R.id.player_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.navigation_menu);

        RadioButton radioBtn1 = findViewById(R.id.radio_btn_1);
        RadioButton radioBtn2 = findViewById(R.id.radio_btn_2);

        rangeSeekbar = findViewById(R.id.range_seekbar);
        seekbar = findViewById(R.id.seekbar);

        startLabel = findViewById(R.id.start_label);
        endLabel = findViewById(R.id.end_label);

        // A failure here is only logged and leaves player null, which seekTo and onDestroy check
        // for.
        try {
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            PlaybackAttributes playbackParams = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(playbackParams);
        } catch (Exception e) {
            Log.e("ImageVideo", "An error occurred.", e);
        }

        // Without extras sourcePath stays null while the File calls below need a path, so callers
        // must supply the "source" extra.
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            sourcePath = bundle.getString("source");
        }

        // Whole seconds; this value becomes the maximum of both seekbars and the basis for spacing
        // the thumbnails.
        videoDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));

        thumbnails = new ImageView[]{thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8};

        uiHandler = new Handler();

        // requireNonNull throws at once if the view has no video surface; taps on the video go to
        // listener code 5.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new ImageVideoClickListener(this, 5));

        Uri uri = Uri.fromFile(new File(sourcePath));

        try {
            DataSourceFactory factory = new DataSourceFactory(this);
            MediaSourceFactory defaultSourceFactory = new MediaSourceFactory(factory);
            MediaSource source = defaultSourceFactory.createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(source);
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 6));

        } catch (Exception e) {
            Log.e("ImageVideo", "An error occurred.", e);
        }

        // Each thumbnail shows a frame at an evenly spaced point of the video
        try {
            // startTime runs 1 to 8, so thumbnail k shows k times interval seconds, scaled by
            // 1000000L for frame(). Integer division means a 40 s video gives 5, 10, … 40 s, while
            // anything under 8 s gives interval 0 and every thumbnail shows the first frame.
            long startTime = 1;
            long interval = videoDuration / thumbnails.length;
            for (ImageView thumbnail : thumbnails) {
                RequestBuilder requestBuilder = Glide.getRetriever(this).get(this).load(sourcePath);
                FrameOptions options = new FrameOptions().frame(startTime * interval * 1000000L);
                requestBuilder.apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
                // Stops startTime at the duration; for videos under 8 s the interval is already 0,
                // so the frame time stays 0.
                if(startTime < videoDuration){
                    startTime++;
                }
            }
        } catch (Exception e) {
            Log.e("ImageVideo", "An error occurred.", e);
        }

        rangeSeekbar.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        endLabel.setVisibility(View.VISIBLE);

        // Maximum and absolute maximum are both set before apply(), so each bar spans 0 to
        // videoDuration seconds.
        seekbar.maxValue = seekbar.absoluteMaxValue = videoDuration;
        seekbar.apply();

        rangeSeekbar.maxValue = rangeSeekbar.absoluteMaxValue = videoDuration;
        rangeSeekbar.apply();

        // The start thumb may also reach the end, so a range can begin anywhere in the video.
        rangeSeekbar.maxStartValue = rangeSeekbar.absoluteMaxStartValue = videoDuration;
        rangeSeekbar.apply();

        // Final range values go to ResultCode(13); live range changes and the single seekbar's
        // final value go to ImageVideoSeekListener.
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(13));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new ImageVideoSeekListener(this));

        seekbar.setOnSeekbarFinalValueListener(new ImageVideoSeekListener(this));

        adController = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        // Each view gets its own listener; the integer selects the action, and codes 0 to 5 are
        // used in this activity.
        radioBtn1.setOnClickListener(new ImageVideoClickListener(this, 0));
        radioBtn2.setOnClickListener(new ImageVideoClickListener(this, 1));
        playButton.setOnClickListener(new ImageVideoClickListener(this, 2));
        saveButton.setOnClickListener(new ImageVideoClickListener(this, 3));
        backButton.setOnClickListener(new ImageVideoClickListener(this, 4));

        // Registered with this activity as lifecycle owner, so the back callback (code 12) follows
        // the activity's lifecycle.
        ScreenBackCallback callback = new ScreenBackCallback(this, 12);

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.destroy();
        }
        if (player != null) {
            player.release();
        }
        // Pending runs of progressTask are dropped after the player has been released.
        uiHandler.removeCallbacks(progressTask);
    }

    public final void exportClip() {
        // Without storage permission no export starts; GrantPermission opens instead with no
        // transition animation.
        if (MyUtility.hasStoragePermission(this)) {
            try {
                // The directory is not created here; if it is missing the export stops with a
                // toast.
                File destinationFile = MyUtility.getAppDirectory("VidMagic/Images");
                if (!destinationFile.exists()) {
                    MyUtility.showToast(this, "Directory Error!");
                    return;
                }

                // -ss gets the range start and -t the range length as clock strings: rangeStart 12
                // and rangeEnd 20 give a start of 12 s and a length of 8 s.
                String formatStartTime = MyUtility.formatDurationClock(rangeStart);
                String formatEndTime = MyUtility.formatDurationClock(rangeEnd - rangeStart);
                // The same length in seconds goes with the command to VideoExportTask.
                long duration = rangeEnd - rangeStart;

                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                // %2d is not formatted by Java; it reaches the command unchanged as the numbering
                // pattern for the images it writes.
                String fileName = "Image" + "_" + "part%2d" + "_" + timeStamp + "." + "jpg";

                File outputFile = new File(destinationFile.getAbsolutePath() + File.separator + fileName);

                StringBuilder commandBuilder = new StringBuilder();

                // Arguments are joined by single spaces into one string; the source path goes
                // through quoteArgument so spaces or quotes in it keep it one argument.
                commandBuilder.append("-y")
                        .append(" ")
                        .append("-ss")
                        .append(" ")
                        .append(formatStartTime)
                        .append(" ")
                        .append("-t")
                        .append(" ")
                        .append(formatEndTime)
                        .append(" ")
                        .append("-i")
                        .append(" ")
                        .append(quoteArgument(sourcePath))
                        .append(" ");

                //Logo
                if (!MyUtility.isPurchased(this)) {
                    // Unpurchased exports add the logo as input 1. scale2ref sizes it against the
                    // video (input 0) to 7% of the video's height, with width from the logo's
                    // aspect ratio, and overlay puts it 20 px from the right edge and 20 px from
                    // the top; a 1080-pixel-tall video gets a logo about 76 px tall.
                    commandBuilder.append("-i")
                            .append(" ")
                            .append(MyUtility.getLogoPath(this))
                            .append(" ")
                            .append("-filter_complex")
                            .append(" ")
                            .append("[")
                            .append(1)
                            .append("]")
                            .append("[")
                            .append(0)
                            .append("]")
                            .append("scale2ref=w=oh*mdar:h=ih*0.07")
                            .append("[wm]")
                            .append("[video]")
                            .append(";")
                            .append("[video]")
                            .append("[wm]")
                            .append("overlay=main_w-overlay_w-20:20")
                            .append(" ");
                }

                // -an drops audio, -r sets the image rate from frameRate, and the output pattern
                // comes last.
                commandBuilder.append("-an")
                        .append(" ")
                        .append("-r")
                        .append(" ")
                        .append(frameRate)
                        .append(" ")
                        .append("-preset")
                        .append(" ")
                        .append("ultrafast")
                        .append(" ")
                        .append(outputFile.getAbsolutePath());

                // start() passes the work to VideoExportTask; any exception while building the
                // command is only logged.
                VideoExportTask videoExportTask = new VideoExportTask(this, commandBuilder.toString(), duration, outputFile);
                videoExportTask.start();

            } catch (Exception e) {
                Log.e("ImageVideo", "An error occurred.", e);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Wraps a value in single quotes and rewrites each embedded quote as '"'"' (close, a
     * double-quoted quote, reopen), so a'b becomes 'a'"'"'b'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    public final void togglePlayback() {
        try {
            // With playFromStart set, every call restarts at rangeStart and plays, whatever the
            // current state.
            if (playFromStart) {
                seekTo(rangeStart);
                player.setPlayWhenReady(true);
            } else {
                // Past rangeEnd the playhead rewinds to rangeStart before the toggle: rangeEnd 20
                // and currentPosition 25 give 5 > 0 and seek back, while a position of exactly 20
                // does not.
                if ((currentPosition - rangeEnd) > NO_VALUE) {
                    seekTo(rangeStart);
                }
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } catch (Exception e) {
            Log.e("ImageVideo", "An error occurred.", e);
        }
    }

    public final void seekTo(long playbackPosition) {
        if (player != null) {
            // Seconds become the player's milliseconds, so 12 becomes 12000.
            player.seekTo(5, (playbackPosition * 1000L));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        // Playback stops here and onResume does not restart it, so the video stays paused until
        // toggled.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adController != null) {
            adController.resume();
        }
    }
}

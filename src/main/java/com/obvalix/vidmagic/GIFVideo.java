/*
 * Plays the local video named by the "source" extra and exports the range picked on a visible
 * range slider as an animated GIF through an FFmpeg command. onCreate wires the player, eight
 * thumbnails, a position seekbar and the range slider to listener objects, each of which is given
 * this activity. No method here assigns rangeStart, rangeEnd, currentPosition or playFromStart
 * beyond their initial values, so those inputs come from outside this class. exportVideo turns the
 * range into -ss and -t options and hands the command to VideoExportTask; onDestroy releases the
 * player and cancels queued progressUpdater callbacks.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import app.ui.VideoActionListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;
import app.ui.VideoSeekListener;
import app.ui.dispatch.TaskRunnable;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import base.BaseActivity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import request.FrameOptions;

import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class GIFVideo extends BaseActivity {
    public ExoPlayer player;
    public ImageView previewButton;
    public StyledPlayerView playerView;
    public CrystalRangeSeekbar rangeSeekbar;
    public CrystalSeekbar seekbar;
    public TextView startLabel, endLabel;
    public ImageView frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8;
    public ImageView[] frameViews;
    public FrameLayout bannerContainer;
    public AdView bannerAd;
    public Handler handler;
    /**
     * When true, togglePlayback restarts from rangeStart and plays, instead of toggling.
     */
    public boolean playFromStart;
    /**
     * Range bounds in whole seconds: rangeStart becomes the -ss seek point, and the difference
     * becomes the -t length.
     */
    public long rangeStart = 0, rangeEnd = 0;
    /**
     * videoDuration comes from MyUtility in seconds and caps both seekbars. currentPosition is
     * compared with rangeEnd in the same unit.
     */
    public long currentPosition, videoDuration;
    public String sourcePath;
    /**
     * The same final instance that onDestroy removes from the handler.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(this, 26);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_video);

        bannerContainer = findViewById(R.id.main_banner);
        Button exportBtn = findViewById(R.id.export_btn);
        frame1 = findViewById(R.id.frame1);
        frame2 = findViewById(R.id.frame2);
        frame3 = findViewById(R.id.frame3);
        frame4 = findViewById(R.id.frame4);
        frame5 = findViewById(R.id.frame5);
        frame6 = findViewById(R.id.frame6);
        frame7 = findViewById(R.id.frame7);
        frame8 = findViewById(R.id.frame8);
        previewButton = findViewById(R.id.select);
        playerView = findViewById(R.id.mpvw);
        rangeSeekbar = findViewById(R.id.rangeSeekbar);
        seekbar = findViewById(R.id.seekbar_pointers);
        startLabel = findViewById(R.id.in_point);
        endLabel = findViewById(R.id.out_point);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        ImageView backButton = toolbar.findViewById(R.id.back);

        //Set-up Media Player
        try {
            // A failure here is only logged and leaves player null, so the media-source block
            // below also fails and is logged.
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            PlaybackAttributes videoAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(videoAttributes);
        } catch (Exception e) {
            Log.e("GIFVideo", "An error occurred.", e);
        }

        //Get values from previous activity
        Intent callerIntent = getIntent();
        Bundle packageFromCaller = callerIntent.getExtras();
        if (packageFromCaller != null) {
            // Without extras, sourcePath stays null.
            sourcePath = packageFromCaller.getString("source");
        }

        //Initialisation
        Uri videoUri = Uri.fromFile(new File(sourcePath));
        // Seconds, the unit shared by the seekbars, the range fields and seekTo.
        videoDuration = MyUtility.getVideoDurationSeconds(this, videoUri);
        frameViews = new ImageView[]{frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8};
        // Bound to the main thread's looper because it is created in onCreate.
        handler = new Handler();

        //Set listener for video player
        Objects.requireNonNull(playerView.getVideoSurfaceView()).
                setOnClickListener(new VideoActionListener(this, 3));

        //Build media source
        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri));
            player.setMediaSource(mediaSource);
            // Playback starts automatically once the source is prepared.
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 5));
        } catch (Exception e) {
            Log.e("GIFVideo", "An error occurred.", e);
        }

        //Load dynamic thumbnails to view
        try {
            // Eight evenly spaced thumbnails in whole seconds, scaled by 1,000,000 for frame().
            // For a 16 s video the frames are at 2, 4, ... 16 s. Under 8 s the interval is 0 and
            // all views show the first frame.
            long interval = videoDuration / 8;
            int frameIndex = 1;
            for (ImageView frameView : frameViews) {
                long frameTime = interval * frameIndex * 1000000L;
                FrameOptions options = new FrameOptions().frame(frameTime);

                Glide.getRetriever(this)
                        .get(this)
                        .load(sourcePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(frameView);

                // From 8 s upward, the guard never blocks, so the indexes run 1 to 8.
                if (frameIndex < videoDuration) frameIndex++;
            }
        } catch (Exception e) {
            Log.e("GIFVideo", "An error occurred.", e);
        }

        //start-end range selector
        rangeSeekbar.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        endLabel.setVisibility(View.VISIBLE);

        // Both bars run from 0 to videoDuration seconds, with apply() after each group of values.
        seekbar.absoluteMaxValue = seekbar.maxValue = videoDuration;
        seekbar.apply();

        rangeSeekbar.maxValue = rangeSeekbar.absoluteMaxValue = videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.maxStartValue = rangeSeekbar.absoluteMaxStartValue = videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(12));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new VideoSeekListener(this));

        seekbar.setOnSeekbarFinalValueListener(new VideoSeekListener(this));

        //Initialise Ad Module
        bannerAd = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        //Set listeners for buttons
        previewButton.setOnClickListener(new VideoActionListener(this, 0));
        exportBtn.setOnClickListener(new VideoActionListener(this, 1));
        backButton.setOnClickListener(new VideoActionListener(this, 2));

        //Allow user exit facility!
        ScreenBackCallback backPress = new ScreenBackCallback(this, 9);
        getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    @Override
    public final void onDestroy() {
        // The player is released only if onCreate managed to build it.
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
        if (player != null) player.release();
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Requires storage permission; otherwise it opens GrantPermission and the user must export
     * again. If the output folder is missing, a toast is shown and nothing runs.
     */
    public final void exportVideo() {
        //Check permission and work accordingly
        if (MyUtility.hasStoragePermission(this)) {
            try {
                //Get parent directory
                File pDir = MyUtility.getAppDirectory("VidMagic/GIFs");

                if (pDir.exists()) {
                    //Set start, duration and output file
                    String startTime = MyUtility.formatDurationClock(rangeStart);
                    String endTime = MyUtility.formatDurationClock(rangeEnd - rangeStart);
                    long selectedDuration = rangeEnd - rangeStart;

                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // Always a .gif named GIF_<stamp>, whatever the source format.
                    String fileName = "GIF".concat("_").concat(timeStamp).concat(".").concat("gif");
                    File toPath = new File(pDir.getAbsolutePath().concat(File.separator).concat(fileName));

                    //Management of FFmpeg inputs
                    StringBuilder builder = new StringBuilder();
                    builder.append("-y ");
                    // Placing -ss and -t before -i makes them input options, so FFmpeg seeks in
                    // the source and reads only the selected length.
                    builder.append("-ss ").append(startTime).append(" -t ").append(endTime).append(" ");
                    builder.append("-i ").append(quoteArgument(sourcePath)).append(" ");

                    //Set Watermark
                    final String wm;
                    // Without a purchase, the logo is added as a second input, scaled with
                    // scale2ref to 7% of the video height, and overlaid 20 px from the right and
                    // top edges.
                    if (!MyUtility.isPurchased(this)) {
                        wm = "-i ".concat(MyUtility.getLogoPath(this)).concat(" -filter_complex ") +
                                "[1][v]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20 ";
                        builder.append(wm);
                    }

                    // -f gif forces the GIF muxer and -r 10 sets 10 frames per second.
                    builder.append("-f gif -b 2000k -r 10 -preset ultrafast ");
                    builder.append(toPath.getAbsolutePath());

                    //Execute command
                    VideoExportTask exportTask = new VideoExportTask(this, builder.toString(),
                            selectedDuration, toPath);
                    exportTask.start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("GIFVideo", "An error occurred.", e);
            }
        } else {
            //Ask for permission
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * When playFromStart is false, it rewinds to rangeStart only if currentPosition is strictly
     * beyond rangeEnd, then flips play and pause. For example, a range of 3 to 9 with a position
     * of 11 seeks to 3 s and toggles.
     */
    public final void togglePlayback() {
        try {
            if (playFromStart) {
                seekTo(rangeStart);
                player.setPlayWhenReady(true);
                return;
            }

            long dif = currentPosition - rangeEnd;
            if (dif > 0) seekTo(rangeStart);
            player.setPlayWhenReady(!player.getPlayWhenReady());

        } catch (Exception e) {
            Log.e("GIFVideo", "An error occurred.", e);
        }
    }
    public final void seekTo(long position) {
        if(player == null) return;
        // Seconds to milliseconds: 4 becomes 4000. It does nothing when the player was never
        // built.
        player.seekTo(5, position * 1000);
    }

    private static String quoteArgument(String value) {
        // Single-quotes the value and rewrites each ' as '"'"', so the path "a'b" becomes
        // 'a'"'"'b'.
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) bannerAd.pause();
        // Pauses on leaving; onResume does not restart playback.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }
}

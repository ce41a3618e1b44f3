/*
 * Lets the user preview the video from the "source" intent extra, choose a trim range in seconds
 * and a target container, and export the trimmed clip into that format. onCreate sets up the
 * player, an eight-frame thumbnail strip and two seekbars spanning the clip, then gives this
 * activity and a numeric code to each click and seek listener. The public fields trimStart,
 * trimEnd, currentPosition, outputFormat and restartOnPlay hold the state read by togglePlayback
 * and startConversion. startConversion picks stream options from the format and purchase status,
 * builds an FFmpeg-style argument string and starts a VideoExportTask with it.
 */
package com.obvalix.vidmagic;

import com.google.android.exoplayer2.ExoPlayer;
import playback.MediaItem;
import playback.PlayerBuilder;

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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.VideoControlListener;
import app.ui.VideoExportTask;
import app.ui.ConvertFormatClickListener;
import app.ui.ConvertSeekListener;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import source.MediaSourceFactory;
import source.MediaSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class ConvertVideo extends BaseActivity {

    public final static int ZERO_VALUE = 0;
    /**
     * Input path from the "source" extra; it feeds playback, the thumbnails and the first -i
     * input.
     */
    public String sourcePath;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public ImageView[] thumbnailViews;
    public ImageView thumbnailView0, thumbnailView1, thumbnailView2, thumbnailView3, thumbnailView4, thumbnailView5, thumbnailView6, thumbnailView7;
    public ImageView playButton;
    public CrystalRangeSeekbar rangeSeekbar;
    public CrystalSeekbar positionSeekbar;
    public TextView startTimeText, endTimeText;
    public Handler handler;
    /**
     * Trim bounds in seconds; seekTo multiplies them by 1000 and startConversion turns them into
     * an offset and a length.
     */
    public long trimStart = 0;
    public long trimEnd = 0;
    /**
     * videoDuration, in seconds, bounds both seekbars and spaces the thumbnails; currentPosition
     * is tested against trimEnd in togglePlayback.
     */
    public long currentPosition, videoDuration;
    /**
     * Becomes the output file extension and chooses the codec options; starts at 3gp.
     */
    public String outputFormat = "3gp";
    public AdView adController;
    public FrameLayout bannerContainer;
    /**
     * When true, togglePlayback rewinds to trimStart and plays rather than toggling.
     */
    public boolean restartOnPlay;

    /**
     * onDestroy clears any pending posts of this runnable from handler so none runs after
     * destruction.
     */
    public final TaskRunnable progressRunnable = new TaskRunnable(this, 23);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_video);

        bannerContainer = findViewById(R.id.container_t_b);
        Button startButton = findViewById(R.id.player_button);
        thumbnailView0 = findViewById(R.id.thumbnail_view_0);
        thumbnailView1 = findViewById(R.id.thumbnail_view_1);
        thumbnailView2 = findViewById(R.id.thumbnail_view_2);
        thumbnailView3 = findViewById(R.id.thumbnail_view_3);
        thumbnailView4 = findViewById(R.id.thumbnail_view_4);
        thumbnailView5 = findViewById(R.id.thumbnail_view_5);
        thumbnailView6 = findViewById(R.id.thumbnail_view_6);
        thumbnailView7 = findViewById(R.id.thumbnail_view_7);
        playButton = findViewById(R.id.compress_button);
        playerView = findViewById(R.id.player_view);
        RadioButton format3gp = findViewById(R.id.format_3gp);
        RadioButton formatAvi = findViewById(R.id.format_avi);
        RadioButton formatFlv = findViewById(R.id.format_flv);
        RadioButton formatMkv = findViewById(R.id.format_mkv);
        RadioButton formatMp4 = findViewById(R.id.format_mp4);
        RadioButton formatWebm = findViewById(R.id.format_webm);
        rangeSeekbar = findViewById(R.id.range_seekbar);
        positionSeekbar = findViewById(R.id.position_seekbar);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        Toolbar toolBar = findViewById(R.id.toolbar);
        ImageView backButton = toolBar.findViewById(R.id.back_icon);

        try {
            // Create a player instance.
            player = new PlayerBuilder(this).build();
            // Bind the player to the view.
            playerView.setPlayer(player);
            PlaybackAttributes audioAttributes = new PlaybackAttributes(3, ZERO_VALUE, 1, 1, ZERO_VALUE);
            player.setAudioAttributes(audioAttributes);
        } catch (Exception e) {
            // On failure the trace is printed and player stays null; seekTo and onDestroy check
            // for that, and the source setup below then fails inside its own try block.
            e.printStackTrace();
        }

        Bundle bundle = getIntent().getExtras();
        // With no extras on the intent, getExtras returns null and sourcePath stays null.
        if (bundle != null) {
            sourcePath = bundle.getString("source");
        }
        videoDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));
        
        // Ordered as on screen, so slot i shows the i-th sampled frame.
        thumbnailViews = new ImageView[]{
                thumbnailView0, thumbnailView1, thumbnailView2, thumbnailView3,
                thumbnailView4, thumbnailView5, thumbnailView6, thumbnailView7
        };
        handler = new Handler();

        // onCreate throws here if the player view has no video surface view; the surface click
        // uses code 9.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new ConvertFormatClickListener(this, 9));
        Uri uri = Uri.fromFile(new File(sourcePath));

        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource videoSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            // Prepare the player with the source.
            player.setMediaSource(videoSource);
            // With play-when-ready set, playback starts once prepare has loaded enough of the
            // source.
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 2));
        } catch (Exception e) {
            Log.e("ConvertVideo", "An error occurred.", e);
        }

        try {
            // Whole-second division across eight slots: a 40 s clip gives 5, and anything under 8
            // s gives 0, so every slot then requests time 0.
            long interval = videoDuration / thumbnailViews.length;

            // Load one frame per interval into the thumbnail strip.
            for (int i = 0, j = 1; i < thumbnailViews.length; i++) {
                ImageView thumbnailView = thumbnailViews[i];
                // For 40 s the requested times run from 5,000,000 to 40,000,000 as j goes 1 to 8,
                // seconds scaled by a million.
                request.FrameOptions options = new request.FrameOptions().frame(interval * 1000 * 1000 * j);
                Glide.getRetriever(this).get(this).load(sourcePath).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnailView);
                // The cap keeps j from passing videoDuration; from 8 s upward it just counts 1 to
                // 8.
                if (j < videoDuration) {
                    j++;
                }
            }
        } catch (Exception e) {
            Log.e("ConvertVideo", "An error occurred.", e);
        }

        // Range Seek Bar
        rangeSeekbar.setVisibility(View.VISIBLE);
        startTimeText.setVisibility(View.VISIBLE);
        endTimeText.setVisibility(View.VISIBLE);

        // set range
        positionSeekbar.absoluteMaxValue = positionSeekbar.maxValue = videoDuration;
        positionSeekbar.apply();

        rangeSeekbar.absoluteMaxValue = rangeSeekbar.maxValue = videoDuration;
        rangeSeekbar.apply();

        // set max start value
        rangeSeekbar.absoluteMaxStartValue = rangeSeekbar.maxStartValue = videoDuration;
        rangeSeekbar.apply();

        // set final values listener
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(9));

        // set change value listener
        rangeSeekbar.setOnRangeSeekbarChangeListener(new ConvertSeekListener(this));

        // set final seekbar values listener
        positionSeekbar.setOnSeekbarFinalValueListener(new ConvertSeekListener(this));

        // adController may be null, and every lifecycle call below checks for that.
        adController = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        // Codes 0 to 5 go to the six format buttons in the order listed, 6 to the image button, 7
        // to start and 8 to back.
        format3gp.setOnClickListener(new ConvertFormatClickListener(this, 0));
        formatAvi.setOnClickListener(new ConvertFormatClickListener(this, 1));
        formatFlv.setOnClickListener(new ConvertFormatClickListener(this, 2));
        formatMkv.setOnClickListener(new ConvertFormatClickListener(this, 3));
        formatMp4.setOnClickListener(new ConvertFormatClickListener(this, 4));
        formatWebm.setOnClickListener(new ConvertFormatClickListener(this, 5));
        playButton.setOnClickListener(new ConvertFormatClickListener(this, 6));
        startButton.setOnClickListener(new ConvertFormatClickListener(this, 7));
        backButton.setOnClickListener(new ConvertFormatClickListener(this, 8));

        final ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 4);
        // Registering with this activity as owner makes the dispatcher remove the callback on
        // destroy.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.destroy();
        }
        // Release the player.
        if (player != null) {
            player.release();
        }
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Runs only with storage permission, otherwise it opens GrantPermission and returns. The
     * output folder must already exist or a toast reports the error; any exception while building
     * the command is logged and no task starts.
     */
    public final void startConversion() {
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File outputDir = MyUtility.getAppDirectory("VidMagic/Converted");
                if (outputDir.exists()) {
                    // The -t value is the length, not the end: trimStart 5 and trimEnd 20 give
                    // offset 5 s, length 15 s and duration 15.
                    String startTime = MyUtility.formatDurationClock(trimStart);
                    String endTime = MyUtility.formatDurationClock(trimEnd - trimStart);
                    long duration = trimEnd - trimStart;
                    // Locale.US keeps the timestamp in ASCII digits on any device locale.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // For mkv the name is Converted_ plus the timestamp plus .mkv; the extension,
                    // not a format flag, names the container.
                    String outputName = "Converted".concat("_").concat(timeStamp).concat(".").concat(outputFormat);
                    File outputFile = new File(outputDir.getAbsolutePath().concat(File.separator).concat(outputName));
                    StringBuilder commandBuilder = new StringBuilder();
                    // -y overwrites an existing output, and -ss and -t placed before -i trim the
                    // input so only the chosen span is read.
                    commandBuilder.append("-y -ss ").append(startTime).append(" -t ").append(endTime).append(" -i ").append(quoteArgument(sourcePath)).append(" ");
                    // The 3gp test comes before the purchase test, so a 3gp export copies both
                    // streams unchanged and never gets the logo.
                    if (outputFormat.equals("3gp")) {
                        commandBuilder.append("-vcodec copy -acodec copy ");
                    } else if (!MyUtility.isPurchased(this)) {
                        // The logo is overlaid 20 pixels in from the right and 20 down from the
                        // top; the result [v] is mapped with the source audio, where the trailing
                        // ? keeps a source without audio from failing.
                        commandBuilder.append("-i ").append(MyUtility.getLogoPath(this)).append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20[v] -map [v] -map 0:a? ");
                    } else if (!outputFormat.equals("webm")) {
                        // A purchased export other than 3gp and webm copies only the video stream.
                        // Audio gets the output format's default handling, and so does webm's video,
                        // since webm takes only VP8, VP9 or AV1.
                        commandBuilder.append("-c:v copy ");
                    }
                    // The output path is quoted the same way as the input.
                    commandBuilder.append("-preset ultrafast ").append(quoteArgument(outputFile.getAbsolutePath()));
                    final String command = commandBuilder.toString();
                    // The task receives the span length in seconds along with the command and the
                    // target file.
                    new VideoExportTask(this, command, duration, outputFile).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("ConvertVideo", "An error occurred.", e);
            }
        } else {
            // Once permission is granted, the user has to start the conversion again, since
            // nothing here resumes it.
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Single-quotes the value and rewrites each inner quote as '"'"', turning a'b into 'a'"'"'b'
     * so shell-style parsing keeps it as one argument.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    public final void togglePlayback() {
        try {
            if (restartOnPlay) {
                seekTo(trimStart);
                player.setPlayWhenReady(true);
            } else {
                // A position such as 25 against trimEnd 20 rewinds to trimStart before the play
                // state flips.
                if ((currentPosition - trimEnd) > 0) {
                    seekTo(trimStart);
                }
                // isPlaying is false while paused or buffering, so either state is asked to play.
                player.setPlayWhenReady(!player.isPlaying());
            }
        } catch (Exception e) {
            Log.e("ConvertVideo", "An error occurred.", e);
        }
    }

    public final void seekTo(long second) {
        if (player != null) {
            // Converts seconds to milliseconds: 7 becomes 7000.
            player.seekTo(5, second * 1000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        // Stops playback when the activity pauses; onResume only resumes the banner, not the
        // video.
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

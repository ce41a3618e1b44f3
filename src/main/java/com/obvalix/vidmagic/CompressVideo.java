/*
 * Lets the user preview the video named by the "source" intent extra, choose a trim range in
 * seconds and a quality level, and export the trimmed clip at a lower bitrate. onCreate builds the
 * player, fills an eight-frame thumbnail strip, sets both seekbars to span the clip, and hands
 * this activity, with a numeric code, to each click and seek listener. The public fields
 * trimStart, trimEnd, currentPosition, quality and restartOnPlay hold the state that
 * togglePlayback and startCompression read. startCompression turns that state into an FFmpeg-style
 * argument string and starts a VideoExportTask with it, the clip length and the output file.
 */
package com.obvalix.vidmagic;

import com.google.android.exoplayer2.ExoPlayer;
import playback.MediaItem;
import playback.PlayerBuilder;

import app.ui.dispatch.TaskRunnable;

import audio.PlaybackAttributes;

import V5.ResultCode;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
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

import app.ui.CompressRangeListener;
import app.ui.CompressVideoClickListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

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

public class CompressVideo extends BaseActivity {

    public final static int ZERO_VALUE = 0;
    /**
     * Set by startCompression from quality; a quality other than Low, Medium or High leaves it as
     * it was, which is null on the first export.
     */
    public String videoBitrate;
    /**
     * Input path from the "source" extra, used for playback, the thumbnails, the metadata read and
     * as the first -i input of the command.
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
     * Trim bounds in seconds: seekTo scales them by 1000, and startCompression derives the -ss
     * offset and the -t length from them.
     */
    public long trimStart = 0;
    public long trimEnd = 0;
    /**
     * videoDuration, in seconds, sets the seekbar maxima and the thumbnail spacing;
     * currentPosition is compared with trimEnd in togglePlayback.
     */
    public long currentPosition, videoDuration;
    /**
     * Selects the bitrate in startCompression and becomes part of the output file name; starts at
     * Medium.
     */
    public String quality = "Medium";
    public AdView adController;
    public FrameLayout bannerContainer;
    /**
     * When true, togglePlayback always rewinds to trimStart and plays instead of toggling.
     */
    public boolean restartOnPlay;

    /**
     * onDestroy removes any pending posts of this runnable from handler, so none of them runs
     * after the activity is gone.
     */
    public final TaskRunnable progressRunnable = new TaskRunnable(this, 22);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress_video);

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
        RadioButton lowQuality = findViewById(R.id.low_quality);
        RadioButton mediumQuality = findViewById(R.id.medium_quality);
        RadioButton highQuality = findViewById(R.id.high_quality);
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
            // A failure here is only logged and leaves player null; seekTo and onDestroy test for
            // that, and the player calls in the next try block then fail and are logged in turn.
            Log.e("CompressVideo", "An error occurred.", e);
        }

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and sourcePath then stays
        // null.
        if (bundle != null) {
            sourcePath = bundle.getString("source");
        }
        // Both seekbars below use this as their maximum, so their values and the trim fields share
        // its seconds unit.
        videoDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));

        // Kept in on-screen order so index i receives the i-th sampled frame.
        thumbnailViews = new ImageView[]{
                thumbnailView0, thumbnailView1, thumbnailView2, thumbnailView3,
                thumbnailView4, thumbnailView5, thumbnailView6, thumbnailView7
        };
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread.
        handler = new Handler();

        // requireNonNull makes onCreate throw at once if the player view has no video surface
        // view.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new CompressVideoClickListener(this, 1));
        Uri uri = Uri.fromFile(new File(sourcePath));

        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource videoSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            // Prepare the player with the source.
            player.setMediaSource(videoSource);
            // prepare starts loading the source; with play-when-ready set, playback begins as soon
            // as the player is ready.
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 1));
        } catch (Exception e) {
            Log.e("CompressVideo", "An error occurred.", e);
        }

        try {
            // Integer division: an 80 s clip gives 10, and any clip shorter than 8 s gives 0, so
            // every thumbnail then asks for frame time 0.
            long interval = videoDuration / thumbnailViews.length;

            // Load one frame per interval into the thumbnail strip.
            for (int i = 0, j = 1; i < thumbnailViews.length; i++) {
                ImageView thumbnailView = thumbnailViews[i];
                // The requested time is interval scaled by a million times j; for 80 s, j runs 1
                // to 8 and the requests go from 10,000,000 to 80,000,000, the last one at the
                // clip's end.
                request.FrameOptions options = new request.FrameOptions().frame(interval * 1000 * 1000 * j);
                Glide.getRetriever(this).get(this).load(sourcePath).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnailView);
                // j stops growing once it reaches videoDuration; for any clip of 8 s or more it
                // simply counts 1 to 8.
                if (j < videoDuration) {
                    j++;
                }
            }
        } catch (Exception e) {
            Log.e("CompressVideo", "An error occurred.", e);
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
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(8));

        // set change value listener
        rangeSeekbar.setOnRangeSeekbarChangeListener(new CompressRangeListener(this));

        // set final seekbar values listener
        positionSeekbar.setOnSeekbarFinalValueListener(new CompressRangeListener(this));

        // adController may be null, and every lifecycle call below checks for that.
        adController = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        // Codes 0, 2 and 3 go to the three quality buttons, 4 to the image button, 5 to the start
        // button and 6 to back; the video surface uses 1.
        lowQuality.setOnClickListener(new CompressVideoClickListener(this, 0));
        mediumQuality.setOnClickListener(new CompressVideoClickListener(this, 2));
        highQuality.setOnClickListener(new CompressVideoClickListener(this, 3));
        playButton.setOnClickListener(new CompressVideoClickListener(this, 4));
        startButton.setOnClickListener(new CompressVideoClickListener(this, 5));
        backButton.setOnClickListener(new CompressVideoClickListener(this, 6));

        final ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 3);
        // With this activity as lifecycle owner, the dispatcher drops the callback when the
        // activity is destroyed.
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
     * Needs storage permission; without it, only GrantPermission opens. With it, the export starts
     * only if the output folder already exists, otherwise a toast reports the error. Any exception
     * while reading metadata or building the command is logged and no task starts.
     */
    public final void startCompression() {
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File outputDir = MyUtility.getAppDirectory("VidMagic/Compressed");
                if (outputDir.exists()) {
                    switch (quality) {
                        case "Low":
                            videoBitrate = "300k";
                            break;
                        case "Medium":
                            videoBitrate = "600k";
                            break;
                        case "High":
                            videoBitrate = "1200k";
                            break;
                    }
                    // -ss takes trimStart while -t takes the length, which endTime holds:
                    // trimStart 10 and trimEnd 40 give an offset of 10 s, a length of 30 s and
                    // duration 30 for the task.
                    String startTime = MyUtility.formatDurationClock(trimStart);
                    String endTime = MyUtility.formatDurationClock(trimEnd - trimStart);
                    long duration = trimEnd - trimStart;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(sourcePath);
                    String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    retriever.release();
                    // parseInt throws on missing metadata, and the catch below then ends the
                    // export; a 1920 by 1080 source gives "1920*1080" for -s, which keeps the
                    // frame size.
                    String resolution = Integer.parseInt(videoWidth) + "*" + Integer.parseInt(videoHeight);
                    // Locale.US keeps the timestamp digits ASCII whatever the device locale.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // For clip.mp4 at High the name is CompressedHigh_ plus the timestamp plus
                    // .mp4, so the output keeps the source's extension.
                    String outputName = "Compressed".concat(quality).concat("_").concat(timeStamp).concat(".").concat(sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1));
                    File outputFile = new File(outputDir.getAbsolutePath().concat(File.separator).concat(outputName));
                    StringBuilder commandBuilder = new StringBuilder();
                    // -y lets an existing output be overwritten; placing -ss and -t before -i
                    // applies them to the input, so only the chosen span is read.
                    commandBuilder.append("-y -ss ").append(startTime).append(" -t ").append(endTime).append(" -i ").append(quoteArgument(sourcePath)).append(" ");
                    // An unpurchased export takes the logo as a second input; scale2ref resizes it
                    // against the video by the w and h expressions, and overlay puts it 20 pixels
                    // in from the right edge and 20 down from the top.
                    if (!MyUtility.isPurchased(this)) {
                        commandBuilder.append("-i ").append(MyUtility.getLogoPath(this)).append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20 ");
                    }
                    // Output is forced to 25 fps and mpeg4 video at videoBitrate, with audio at
                    // 48000 bit/s, 2 channels and 22050 Hz.
                    commandBuilder.append("-s ").append(resolution).append(" -r 25 -vcodec mpeg4 -b:v ").append(videoBitrate).append(" -b:a 48000 -ac 2 -ar 22050 -preset ultrafast ").append(quoteArgument(outputFile.getAbsolutePath()));
                    final String command = commandBuilder.toString();
                    new VideoExportTask(this, command, duration, outputFile).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("CompressVideo", "An error occurred.", e);
            }
        } else {
            // Nothing here resumes the export after permission is granted; the user has to start
            // it again.
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '"'"', so it's becomes
     * 'it'"'"'s' and a reader following shell quoting rules sees one argument.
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
                // A position past the range, such as 45 against trimEnd 40, rewinds to trimStart
                // before the toggle.
                if ((currentPosition - trimEnd) > 0) {
                    seekTo(trimStart);
                }
                // Toggles against isPlaying, which is false while paused or buffering, so in
                // either state the player is told to play.
                player.setPlayWhenReady(!player.isPlaying());
            }
        } catch (Exception e) {
            Log.e("CompressVideo", "An error occurred.", e);
        }
    }

    public final void seekTo(long second) {
        if (player != null) {
            // Seconds become milliseconds here: 12 becomes 12000.
            player.seekTo(5, second * 1000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        // Playback stops when the activity leaves the foreground, and onResume does not restart
        // it.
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

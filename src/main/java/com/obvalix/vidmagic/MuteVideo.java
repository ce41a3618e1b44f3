/*
 * Lets the user pick a segment of a video file and export that segment with its audio removed.
 * onCreate reads the path from the intent's "source" extra and plays it in an ExoPlayer. It also
 * fills eight thumbnails with frames spread across the video, sizes both seekbars to its duration
 * and wires listener objects that call back into this activity. The chosen segment lives in
 * startPosition and endPosition, which togglePlayback reads. exportMutedVideo turns that span into
 * an ffmpeg-style command and hands it to VideoExportTask. Lifecycle methods pause and free the
 * banner ad and the player.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.MuteVideoClickListener;
import app.ui.MuteVideoSeekHandler;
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

public class MuteVideo extends BaseActivity {
    public AdView adBanner;
    public StyledPlayerView playerView;
    public CrystalRangeSeekbar rangeSeekbar;
    public CrystalSeekbar progressSeekbar;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView playButton;
    public Handler handler;
    public ImageView frameThumbnail1;
    public ImageView frameThumbnail2;
    public ImageView frameThumbnail3;
    public ImageView frameThumbnail4;
    public ImageView frameThumbnail5;
    public ImageView frameThumbnail6;
    public ImageView frameThumbnail7;
    public ImageView frameThumbnail8;
    /**
     * The eight thumbnail views in order thumbnail1 to thumbnail8; the loop in onCreate gives each
     * the next frame time, so later entries show later frames.
     */
    public ImageView[] frameThumbnails;
    public ExoPlayer player;
    public FrameLayout adContainer;
    /**
     * Video length as returned by getVideoDurationSeconds; seekbar bounds and segment positions
     * share this unit, which seekTo scales by 1000 for the player and the thumbnail loop by
     * 1000000 for frame times.
     */
    public long videoDuration;
    public String sourcePath;
    /**
     * Compared with endPosition in togglePlayback to decide whether to rewind to startPosition
     * before resuming.
     */
    public long currentPosition;
    public boolean isSegmentPlaying;
    /**
     * Segment bounds, both 0 until changed; exportMutedVideo turns startPosition into -ss and the
     * difference into -t, and togglePlayback seeks back to startPosition.
     */
    public long startPosition = 0;
    public long endPosition = 0;
    /**
     * onDestroy removes any pending post of this runnable from handler, so nothing queued runs
     * after the player is released.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(this, 28);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mutevideo);
        adContainer = findViewById(R.id.ad_container);
        Button exportButton = findViewById(R.id.btn_create);
        frameThumbnail1 = findViewById(R.id.thumbnail1);
        frameThumbnail2 = findViewById(R.id.thumbnail2);
        frameThumbnail3 =findViewById(R.id.thumbnail3);
        frameThumbnail4 = findViewById(R.id.thumbnail4);
        frameThumbnail5 = findViewById(R.id.thumbnail5);
        frameThumbnail6 = findViewById(R.id.thumbnail6);
        frameThumbnail7 = findViewById(R.id.thumbnail7);
        frameThumbnail8 = findViewById(R.id.thumbnail8);
        playButton = findViewById(R.id.btn_save);
        playerView = findViewById(R.id.player_view);
        rangeSeekbar = findViewById(R.id.rangeSeekbar);
        progressSeekbar = findViewById(R.id.progress_seekbar);
        startTimeText = findViewById(R.id.txt_range_min);
        endTimeText = findViewById(R.id.txt_range_max);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.btn_back);

        // Initialize the ExoPlayer
        try {
            // If building the player or setting its audio attributes throws, the error is only
            // logged; when build itself fails, player stays null, which seekTo and onDestroy check
            // for.
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            PlaybackAttributes primaryAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(primaryAttributes);
        } catch (Exception exception) {
            Log.e("MuteVideo", "An error occurred.", exception);
        }

        // Get the extras and video path from the intent
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            sourcePath = bundle.getString("source");
        }

        // Intialize the video properties
        videoDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));
        frameThumbnails = new ImageView[]{frameThumbnail1,
                frameThumbnail2,
                frameThumbnail3,
                frameThumbnail4,
                frameThumbnail5,
                frameThumbnail6,
                frameThumbnail7,
                frameThumbnail8};
        // Created with no Looper argument on the main thread, so anything posted to it runs on the
        // UI thread; onDestroy uses it to cancel progressUpdater.
        handler = new Handler();

        // Handle the click event on the video view
        View videoView = playerView.getVideoSurfaceView();
        // MuteVideoClickListener serves four views, told apart by the int passed with this
        // activity: 3 for the video surface here, and 0, 1 and 2 for play, export and back below.
        Objects.requireNonNull(videoView).setOnClickListener(new MuteVideoClickListener(this, 3));

        // Play the video
        Uri uri = Uri.fromFile(new File(sourcePath));
        try {
            // A media source is built for the file URI and prepared; setPlayWhenReady(true) starts
            // playback as soon as preparation finishes. Failures here, including a null player,
            // are only logged.
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 9));
        } catch (Exception exception) {
            Log.e("MuteVideo", "An error occurred.", exception);
        }

        try {
            int index = 1;
            // Integer split of the duration into eight steps; e.g. 80 gives 10, so frames come
            // from 10, 20 and so on up to 80, the very end. Anything under 8 gives 0, and every
            // thumbnail then requests the first frame.
            long interval = videoDuration / 8;

            for (ImageView thumbnailView : frameThumbnails) {
                // Frame time for this thumbnail, interval times index scaled by 1000000; with
                // interval 10 and index 3 that is 30000000.
                long frameTime = interval * index * 1000000;
                request.FrameOptions options = new request.FrameOptions().frame(frameTime);
                // Glide loads each frame into its view asynchronously with a cross-fade; an
                // exception thrown while issuing a request ends the loop, so the later thumbnails
                // are never requested.
                Glide.getRetriever(this)
                        .get(this)
                        .load(sourcePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(thumbnailView);

                // For durations of 8 or more, index runs 1 to 8 across the eight views; for
                // shorter ones it stops at videoDuration, but interval is 0 then, so every frame
                // time is 0 anyway.
                if (index < videoDuration) {
                    index++;
                }
            }
        } catch (Exception exception) {
            Log.e("MuteVideo", "An error occurred.", exception);
        }

        rangeSeekbar.setVisibility(View.VISIBLE);
        startTimeText.setVisibility(View.VISIBLE);
        endTimeText.setVisibility(View.VISIBLE);
        // Both bars span 0 to videoDuration: the bound fields are written first and then committed
        // with apply(), and the range bar gets a second apply() after its start-thumb bounds are
        // set.
        progressSeekbar.absoluteMaxValue = videoDuration;
        progressSeekbar.maxValue = videoDuration;
        progressSeekbar.apply();
        rangeSeekbar.absoluteMaxValue = videoDuration;
        rangeSeekbar.maxValue = videoDuration;
        rangeSeekbar.apply();
        rangeSeekbar.maxStartValue = videoDuration;
        rangeSeekbar.absoluteMaxStartValue = videoDuration;
        rangeSeekbar.apply();

        // Handle the changes in the range seekbar value
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(17));

        // Set the on range change listener
        rangeSeekbar.setOnRangeSeekbarChangeListener(new MuteVideoSeekHandler(this));

        // Handle the changes in progress seekbar value
        progressSeekbar.setOnSeekbarFinalValueListener(new MuteVideoSeekHandler(this));

        // Load the ad
        adBanner = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

        // Handle the click event on the play button
        playButton.setOnClickListener(new MuteVideoClickListener(this, 0));

        // Handle the click event on the export button
        exportButton.setOnClickListener(new MuteVideoClickListener(this, 1));

        // Handle the click event on the back button
        backButton.setOnClickListener(new MuteVideoClickListener(this, 2));

        // Handle the back button click event
        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 16);
        // Registered with this activity as lifecycle owner, so the dispatcher only calls it while
        // the activity is started and drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Destroy the ads
        if (adBanner != null) {
            adBanner.destroy();
        }

        // Release the player
        if (player != null) {
            player.release();
        }

        // Remove the progress updater handler
        handler.removeCallbacks(progressUpdater);
    }

    public final void exportMutedVideo() {
        // Without storage permission nothing is exported; the GrantPermission screen is opened
        // without animation instead.
        if (MyUtility.hasStoragePermission(this)) {
            try {
                // Output goes to the VidMagic/Muted folder from getAppDirectory; if it does not
                // exist, the user only sees a "Directory Error!" toast.
                File directory = MyUtility.getAppDirectory("VidMagic/Muted");

                if (directory.exists()) {
                    // Start and length become clock strings for -ss and -t, while the raw length
                    // is also handed to VideoExportTask.
                    String startTime = MyUtility.formatDurationClock(startPosition);
                    String duration = MyUtility.formatDurationClock(endPosition - startPosition);
                    long selectedDuration = endPosition - startPosition;
                    // Output name is "Muted_", a yyyyMMddHHmmss timestamp and the source's text
                    // after its last dot, so a source named clip.mp4 yields Muted_ plus the
                    // timestamp plus .mp4.
                    String formattedDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    String output = "Muted" + "_" + formattedDate + "." + sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1);
                    File outputPath = new File(directory.getAbsolutePath() + File.separator + output);
                    StringBuilder command = new StringBuilder();
                    // In ffmpeg syntax, -ss and -t placed before -i apply to that input, so only
                    // the chosen span is read, and -y overwrites an existing output file.
                    command.append("-y -ss ")
                            .append(startTime)
                            .append(" -t ")
                            .append(duration)
                            .append(" -i ")
                            .append(quoteArgument(sourcePath))
                            .append(" ");

                    // Unpurchased copies add the logo as a second input: scale2ref sizes it to 7%
                    // of the video height, keeping the logo's aspect ratio. overlay then places it
                    // 20 pixels from the right edge and 20 down from the top; a 1080-pixel-high
                    // video gets a logo about 76 pixels tall.
                    if (!MyUtility.isPurchased(this)) {
                        command.append("-i ")
                                .append(MyUtility.getLogoPath(this))
                                .append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20 ");
                    }

                    // -an drops the audio stream, which is what mutes the output, and -preset
                    // ultrafast favours encoding speed over file size.
                    command.append("-an -preset ultrafast ")
                            .append(quoteArgument(outputPath.getAbsolutePath()));
                    // The command, segment length and output file go to a new VideoExportTask that
                    // is started here; any exception while assembling them is only logged.
                    new VideoExportTask(this, command.toString(), selectedDuration, outputPath).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception exception) {
                Log.e("MuteVideo", "An error occurred.", exception);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Wraps a value in single quotes for the command string; each embedded single quote becomes
     * '"'"' (close quote, a double-quoted quote, reopen), so it's becomes 'it'"'"'s'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    /**
     * While a segment plays, a tap restarts it from startPosition. Otherwise, if playback is past
     * endPosition, it rewinds to startPosition before passing the negation of isPlaying() to setPlayWhenReady.
     */
    public final void togglePlayback() {
        // Exceptions, such as a null player, are logged and the tap has no effect.
        try {
            if (isSegmentPlaying) {
                seekTo(startPosition);
                player.setPlayWhenReady(true);
            } else {
                // Rewinds only when strictly past endPosition; at exactly endPosition playback
                // resumes in place.
                if ((currentPosition - endPosition) > 0) {
                    seekTo(startPosition);
                }

                // isPlaying is read before the change, so a playing video pauses and a paused or
                // ended one starts.
                player.setPlayWhenReady(!player.isPlaying());
            }
        } catch (Exception exception) {
            Log.e("MuteVideo", "An error occurred.", exception);
        }
    }

    public final void seekTo(long position) {
        if (player != null) {
            // ExoPlayer positions are milliseconds, so the seekbar value is multiplied by 1000,
            // e.g. 12 becomes 12000; nothing happens while player is null.
            player.seekTo(5, position * 1000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pause the ads
        if (adBanner != null) {
            adBanner.pause();
        }

        // Playback is paused whenever the activity leaves the foreground, and onResume does not
        // restart it.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // ReStart the ads
        if (adBanner != null) {
            adBanner.resume();
        }
    }
}

/*
 * Plays the local video named by the "source" extra and builds an FFmpeg command that re-times the
 * whole file to a new speed. onCreate wires the player, eight thumbnail views, a position seekbar,
 * a hidden range seekbar and a speed bar to listener objects, each of which is given this
 * activity. No method here assigns rangeStart, rangeEnd, currentPosition, playFromStart,
 * speedFactor or audioFilter beyond their initial values, so the values that exportVideo and
 * togglePlayback read come from outside this class. togglePlayback and seekTo drive the player in
 * whole seconds, and onDestroy cancels any queued progressUpdater callbacks on the handler.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import app.ui.FastVideoClickListener;
import app.ui.SeekbarListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;
import app.ui.dispatch.TaskRunnable;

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

public class FastVideo extends BaseActivity 
{

    /**
     * Built in onCreate inside a try block, so it stays null if construction throws; seekTo and
     * onDestroy check for that.
     */
    public ExoPlayer player;
    public ImageView previewButton;
    public StyledPlayerView playerView;
    public CrystalRangeSeekbar rangeSeekbar;
    public CrystalSeekbar seekbar;
    public TextView startLabel, endLabel;
    public CheckBox keepAudio;
    public ImageView frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8;
    public ImageView[] frameViews;
    public FrameLayout bannerContainer;
    public AdView bannerAd;
    public Handler handler;
    /**
     * When true, togglePlayback always rewinds to rangeStart and plays, instead of toggling
     * between play and pause.
     */
    public boolean playFromStart;
    /**
     * Selected range in whole seconds, the unit seekTo converts to milliseconds. exportVideo only
     * uses the difference, so with both left at 0 the task receives a duration of 0.
     */
    public long rangeStart = 0, rangeEnd = 0;
    /**
     * videoDuration is in seconds and sets both seekbar maxima and the thumbnail spacing.
     * currentPosition is compared directly with rangeEnd, so it must use the same unit.
     */
    public long currentPosition, videoDuration;
    public String sourcePath;
    /**
     * Used as the multiplier in setpts=speedFactor*PTS. The default 0.5 halves every timestamp, so
     * the video plays twice as fast.
     */
    public float speedFactor = 0.5f;
    /**
     * Applied with -filter:a only when audio is kept. The default atempo=2.0 doubles the audio
     * tempo to match the 0.5 speedFactor. An empty string leaves the audio filter flag out
     * entirely.
     */
    public String audioFilter = "atempo=2.0";
    /**
     * Final, so the instance removed from the handler in onDestroy is the same one that any caller
     * posts.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(this, 25);
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_video);

        bannerContainer = findViewById(R.id.main_banner);
        BubbleSeekBar speedBar = findViewById(R.id.seekbar);
        keepAudio = findViewById(R.id.keep_audio);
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
            // If anything here throws, the error is only logged and player stays null. The
            // media-source block below then fails too and is also only logged.
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            PlaybackAttributes videoAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(videoAttributes);
        } catch (Exception e) {
            Log.e("FastVideo", "An error occurred.", e);
        }

        //Get values from previous activity
        Intent callerIntent = getIntent();
        Bundle packageFromCaller = callerIntent.getExtras();
        if (packageFromCaller != null) {
            // sourcePath is the video that the file URI, duration, thumbnails and export command
            // are all built from.
            sourcePath = packageFromCaller.getString("source");
        }

        //Initialisation
        Uri videoUri = Uri.fromFile(new File(sourcePath));
        videoDuration = MyUtility.getVideoDurationSeconds(this, videoUri);
        // The array order is the order in which thumbnails are filled, earliest frame first.
        frameViews = new ImageView[]{frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8};
        // A no-argument Handler binds to the looper of the calling thread, which here is the main
        // thread running onCreate.
        handler = new Handler();

        //Set listener for video player
        Objects.requireNonNull(playerView.getVideoSurfaceView()).
                setOnClickListener(new FastVideoClickListener(this, 3));

        //Build media source
        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri));
            player.setMediaSource(mediaSource);
            // prepare() followed by setPlayWhenReady(true) makes playback start as soon as the
            // source is ready.
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 4));
        } catch (Exception e) {
            Log.e("FastVideo", "An error occurred.", e);
        }

        //Load dynamic thumbnails to view
        try {
            // Thumbnails are spread over eight equal steps in whole seconds and scaled by
            // 1,000,000 for frame(). For a 40 s video, interval is 5, giving frames at 5, 10, ...
            // 40 s (5,000,000 ... 40,000,000). Under 8 s the interval is 0, so every view shows
            // the first frame.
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

                // With 8 s or more, frameIndex is always below videoDuration, so the count runs 1
                // to 8 without stopping.
                if (frameIndex < videoDuration) frameIndex++;
            }
        } catch (Exception e) {
            Log.e("FastVideo", "An error occurred.", e);
        }

        //start-end range selector
        rangeSeekbar.setVisibility(View.GONE);
        startLabel.setVisibility(View.VISIBLE);
        endLabel.setVisibility(View.VISIBLE);

        // Both seekbars span 0 to videoDuration seconds, the same unit that seekTo turns into
        // milliseconds. Each group of assignments is followed by apply().
        seekbar.absoluteMaxValue = seekbar.maxValue = videoDuration;
        seekbar.apply();

        rangeSeekbar.maxValue = rangeSeekbar.absoluteMaxValue = videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.maxStartValue = rangeSeekbar.absoluteMaxStartValue = videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(11));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new SeekbarListener(this));

        seekbar.setOnSeekbarFinalValueListener(new SeekbarListener(this));

        //Initialise Ad Module
        bannerAd = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        //Set Speed
        speedBar.setOnProgressChangedListener(new ObjectAdapter(this, 21));

        //Set listeners for buttons
        previewButton.setOnClickListener(new FastVideoClickListener(this, 0));
        exportBtn.setOnClickListener(new FastVideoClickListener(this, 1));
        backButton.setOnClickListener(new FastVideoClickListener(this, 2));

        //Allow user exit facility!
        ScreenBackCallback backPress = new ScreenBackCallback(this, 7);
        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
        // Both null checks cover a failed ad load or player construction in onCreate.
        if (player != null) player.release();
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Without storage permission, this only opens GrantPermission and exports nothing, so the user
     * must start the export again afterwards. If the output folder does not exist, a toast is
     * shown instead.
     */
    public final void exportVideo() {
        //Check permission and work accordingly
        if (MyUtility.hasStoragePermission(this)) {
            try {
                //Get parent directory
                File pDir = MyUtility.getAppDirectory("VidMagic/Fast");

                if (pDir.exists()) {
                    //Set duration and output file
                    long selectedDuration = rangeEnd - rangeStart;

                    // Gives a 14-digit local time stamp. Locale.US keeps the digits in ASCII so
                    // they are safe in the file name.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // Copies the source extension: a trimmed path ending "clip.mp4" gives
                    // FastMotion_<stamp>.mp4.
                    String fileName = "FastMotion".concat("_").concat(timeStamp).concat(".")
                            .concat(sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1));
                    File toPath = new File(pDir.getAbsolutePath().concat(File.separator).concat(fileName));

                    //Management of FFmpeg inputs
                    StringBuilder builder = new StringBuilder();
                    // -y lets FFmpeg overwrite an existing output without prompting.
                    builder.append("-y ");
                    builder.append("-i ").append(quoteArgument(sourcePath)).append(" ");

                    //Set Watermark
                    final String wm;
                    if (!MyUtility.isPurchased(this)) {
                        // Without a purchase, the logo is a second input: scale2ref sizes it to 7%
                        // of the video height with the video's display aspect, and overlay places
                        // it 20 px from the right and top edges. setpts is then chained onto the
                        // same filter graph.
                        wm = "-i ".concat(MyUtility.getLogoPath(this)).concat(" -filter_complex ") +
                                "[1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];" +
                                "[video][wm]overlay=main_w-overlay_w-20:20,setpts=";
                        builder.append(wm).append(speedFactor);
                    } else {
                        builder.append("-filter_complex ").append("setpts=").append(speedFactor);
                    }
                    // Either branch ends the video filter as, for example, setpts=0.5*PTS.
                    builder.append(("*PTS")).append(" ");

                    //Keep audio with the tempo filter if checked, otherwise remove it
                    if (keepAudio.isChecked()) {
                        if (!audioFilter.isEmpty()) builder.append(("-filter:a ")).append(audioFilter).append(" ");
                        // Each audio branch also carries the video options, so -r 15 and -b:v
                        // 2500k appear exactly once in both branches.
                        builder.append("-r 15 -b:v 2500k");
                    } else {
                        // -an drops the audio stream, so no audio tempo filter is needed in this
                        // branch.
                        builder.append(" -an -r 15 -ab 128k -vcodec mpeg4 -b:v 2500k -sample_fmt s16");
                    }

                    builder.append(" -strict experimental").append(" -preset ultrafast ");
                    // The output path comes last, quoted like the input.
                    builder.append(quoteArgument(toPath.getAbsolutePath()));

                    //Execute command
                    VideoExportTask exportTask = new VideoExportTask(this, builder.toString(),
                            selectedDuration, toPath);
                    exportTask.start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e) {
                Log.e("FastVideo", "An error occurred.", e);
            }
        } else {
            //Ask for permission
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * When playFromStart is false, playback rewinds to rangeStart only if currentPosition is
     * strictly past rangeEnd, then flips play and pause. For example, with a range of 10 to 20 and
     * a position of 22, it seeks to 10 s and toggles; at exactly 20, no rewind happens. Exceptions
     * are only logged.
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
            Log.e("FastVideo", "An error occurred.", e);
        }
    }
    public final void seekTo(long position) {
        if(player == null) return;
        // Converts seconds to milliseconds, so 12 becomes 12000.
        player.seekTo(5, position * 1000);
    }

    private static String quoteArgument(String value) {
        // Wraps the value in single quotes for a shell-style command line, turning each embedded '
        // into '"'"' (close the quote, add a quoted quote, reopen). For example, it's becomes
        // 'it'"'"'s'.
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) bannerAd.pause();
        // Playback is paused on leaving and is not restarted in onResume, so the user must press
        // play again.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }
}

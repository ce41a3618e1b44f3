/*
 * Lets the user choose a start and end second within a local video and export that span as a new
 * file. onCreate reads the source path from the intent extras and measures the video's length in
 * whole seconds. It loads the video into an ExoPlayer, fills eight thumbnails with evenly spaced
 * frames and sizes both seekbars to that length. togglePlayback and exportTrimmedVideo read the
 * trim window from trimStart and trimEnd, which this class itself only initializes to zero. Export
 * builds an ffmpeg-style argument string and hands it to VideoExportTask.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.BackgroundTask;
import app.ui.TrimRangeListener;
import app.ui.TrimVideoClickListener;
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

public class TrimVideo extends BaseActivity {

    public ExoPlayer player;

    public StyledPlayerView playerView;

    /**
     * Compared directly with trimEnd in togglePlayback, so it must hold the same unit as the trim
     * fields, seconds.
     */
    public long playbackPosition=0;

    public ImageView playButton;

    /**
     * Array order is frame order: slot k receives the frame at (k+1) eighths of the video.
     */
    public ImageView[] thumbnails;

    public ImageView thumbnail0, thumbnail1, thumbnail2, thumbnail3;

    public ImageView thumbnail4, thumbnail5, thumbnail6, thumbnail7;

    public TextView startTimeLabel, endTimeLabel;

    /**
     * When true, the next togglePlayback always seeks to trimStart and forces playback on instead
     * of toggling.
     */
    public boolean restartOnPlay=false;

    /**
     * Whole seconds, as returned by getVideoDurationSeconds; used for both seekbar maximums and
     * for thumbnail spacing.
     */
    public long videoDuration;

    /**
     * Seconds; the exported length is trimEnd - trimStart, so trimEnd is expected not to be below
     * trimStart.
     */
    public long trimStart=0, trimEnd=0;

    public Handler handler;

    public CrystalSeekbar seekbar;

    public CrystalRangeSeekbar rangeSeekbar;

    public AdView bannerAd;

    public FrameLayout rootLayout;

    public String sourcePath;

    /**
     * onDestroy removes any pending posts of this task from handler.
     */
    public final BackgroundTask updateTask = new BackgroundTask(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, or they all return null.
        setContentView(R.layout.activity_trim_video);

        rootLayout=findViewById(R.id.trim_activity_root_layout);

        Button doneButton=findViewById(R.id.trim_activity_done_button);
        thumbnail0=findViewById(R.id.trim_activity_first_thumbnail);
        thumbnail1=findViewById(R.id.trim_activity_second_thumbnail);
        thumbnail2=findViewById(R.id.trim_activity_third_thumbnail);
        thumbnail3=findViewById(R.id.trim_activity_fourth_thumbnail);
        thumbnail4=findViewById(R.id.trim_activity_fifth_thumbnail);
        thumbnail5=findViewById(R.id.trim_activity_sixth_thumbnail);
        thumbnail6=findViewById(R.id.trim_activity_seventh_thumbnail);
        thumbnail7=findViewById(R.id.trim_activity_eighth_thumbnail);
        playButton=findViewById(R.id.trim_activity_play_button);
        playerView=findViewById(R.id.trim_activity_player_view);
        rangeSeekbar=findViewById(R.id.trim_activity_rangeSeekbar);
        seekbar=findViewById(R.id.trim_activity_seekbar);
        startTimeLabel=findViewById(R.id.trim_activity_startTime_label);
        endTimeLabel=findViewById(R.id.trim_activity_endTime_label);
        Toolbar mToolbar=findViewById(R.id.trim_activity_toolbar);
        ImageView backButton=mToolbar.findViewById(R.id.toolbar_home_button);

        try {
            // If building fails, player stays null; the media setup further down then throws
            // inside its own try block and is only logged.
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);

            PlaybackAttributes audioAttributes = new PlaybackAttributes(
                    3,
                    0,
                    1,
                    1,
                    0);
            player.setAudioAttributes(audioAttributes);
        }
        catch (Exception e){
            Log.e("TrimVideo","An error occurred.",e);
        }

        Bundle args=getIntent().getExtras();
        if(args!=null){
            // Without a "source" extra sourcePath stays null, and the File constructor in the next
            // statement throws, since that statement is not guarded.
            sourcePath=args.getString("source");
        }

        // Drives thumbnail spacing and the seekbar ranges, so it is read before either is set up.
        videoDuration= MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));

        thumbnails=new ImageView[]{
                thumbnail0,thumbnail1,thumbnail2,
                thumbnail3,thumbnail4,thumbnail5,
                thumbnail6,thumbnail7
        };

        // Created on the thread running onCreate, so posted tasks run on the main looper.
        handler=new Handler();

        // Throws NullPointerException, outside any try, if the player view has no video surface
        // view.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new TrimVideoClickListener(this, 3));

        Uri uri=Uri.fromFile(new File(sourcePath));
        try {
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
            MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(mediaSource);
            // prepare plus setPlayWhenReady(true) starts playback automatically as soon as the
            // media is buffered.
            player.prepare();
            player.setPlayWhenReady(true);

            player.listeners.add(new VideoControlListener(this, 14));
        }
        catch (Exception e){
            Log.e("TrimVideo","An error occurred.",e);
        }

        try {
            // one frame per thumbnail, spaced evenly over the video (position in microseconds)
            long offset = videoDuration / 8;
            // Which eighth of the video the current thumbnail shows, starting at 1.
            long multiplier = 1;

            for (ImageView img : thumbnails) {
                // Example: an 80 second video gives offset 10, so the eight frames are taken at
                // 10,000,000 up to 80,000,000 microseconds, the last one at the end.
                long position = offset * multiplier * 1000000;
                FrameOptions requestOptions = new FrameOptions().frame(position);

                // Glide extracts the frame asynchronously and cross-fades it into the view, so the
                // thumbnails fill in after onCreate returns.
                Glide.getRetriever(this).get(this).load(sourcePath).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(img);

                // For videos shorter than 8 seconds, integer division makes offset 0, so every
                // thumbnail is the frame at position 0 whatever the multiplier.
                if (multiplier < videoDuration) {
                    multiplier++;
                }
            }
        }
        catch (Exception e){
            Log.e("TrimVideo","An error occurred.",e);
        }

        rangeSeekbar.setVisibility(View.VISIBLE);
        startTimeLabel.setVisibility(View.VISIBLE);
        endTimeLabel.setVisibility(View.VISIBLE);

        // The chained assignment sets the absolute and current maximum to the same value; apply
        // must follow each group of changes.
        seekbar.absoluteMaxValue=seekbar.maxValue=videoDuration;
        seekbar.apply();
        rangeSeekbar.absoluteMaxValue=rangeSeekbar.maxValue=videoDuration;
        rangeSeekbar.apply();
        // Places the right-hand thumb at the end as well, so the selection initially spans the
        // whole clip.
        rangeSeekbar.absoluteMaxStartValue=rangeSeekbar.maxStartValue=videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(24));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new TrimRangeListener(this));
        seekbar.setOnSeekbarFinalValueListener(new TrimRangeListener(this));

        // May return null, which is why every later bannerAd call is null-checked.
        bannerAd= MyUtility.loadBannerAd(this,rootLayout,"TopBottom");

        playButton.setOnClickListener(new TrimVideoClickListener(this, 0));
        doneButton.setOnClickListener(new TrimVideoClickListener(this, 1));
        backButton.setOnClickListener(new TrimVideoClickListener(this, 2));

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        ScreenBackCallback callback=new ScreenBackCallback(this,27);

        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(bannerAd!=null){
            bannerAd.destroy();
        }
        if(player!=null){
            player.release();
        }
         // Stops updateTask from running after the player it works with has been released.
         handler.removeCallbacks(updateTask);
    }

    public final void exportTrimmedVideo() {
        // Without storage permission nothing is exported; the permission screen is opened instead
        // and the user has to start the export again.
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File saveDir = MyUtility.getAppDirectory("VidMagic/Trimmed");

                // If the directory is missing, only a toast is shown.
                if (saveDir.exists()) {
                    // Example: trimStart 15 and trimEnd 45 give -ss at 15 seconds and -t of 30
                    // seconds, and duration1 is 30.
                    String startTime = MyUtility.formatDurationClock(trimStart);
                    String duration = MyUtility.formatDurationClock(trimEnd - trimStart);
                    long duration1 = trimEnd - trimStart;

                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // Keeps the source's extension, the text after its last dot, so an .mp4 source
                    // yields Trimmed_<timestamp>.mp4.
                    String fileName = "Trimmed"
                            .concat("_")
                            .concat(timeStamp)
                            .concat(".")
                            .concat(sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1));

                    File outputFile = new File(saveDir.getAbsolutePath()
                            .concat(File.separator)
                            .concat(fileName));

                    StringBuilder cmd=new StringBuilder();
                    // -ss before -i seeks the input; the path is single-quoted, and each embedded
                    // quote becomes '"'"', which closes the quotes, adds a double-quoted quote and
                    // reopens them.
                    cmd.append("-y -ss ").append(startTime).append(" -t ").append(duration).append(" -i '")
                            .append(sourcePath.replace("'", "'\"'\"'")).append("' ");

                    //add watermark to the video
                    if(!MyUtility.isPurchased(this)) {
                        // Adds the logo as a second input; scale2ref sizes it to 7% of the video
                        // height at its own aspect ratio, and overlay places it 20 pixels from the
                        // right and top edges.
                        cmd.append("-i ").append(MyUtility.getLogoPath(this)).append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20 ");
                    }

                    // Output path comes last, after the encoder settings, as the final argument.
                    cmd.append("-vcodec mpeg4 -b:v 2097152 -b:a 48000 -ac 2 -ar 22050 -preset ultrafast ").append(outputFile.getAbsolutePath());

                    // The task receives the clip length in seconds along with the command and the
                    // output file.
                    new VideoExportTask(this, cmd.toString(), duration1, outputFile).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            }
            catch (Exception e) {
                Log.e("TrimVideo", "An error occurred.", e);
            }
        }
        else {
            //request storage permission
            Intent intent=new Intent(this.getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    public final void togglePlayback(){
        try {
            if (restartOnPlay) {
                // Restarts from the trim start and forces play rather than toggling, so a press
                // here never pauses.
                seekToSeconds(trimStart);
                player.setPlayWhenReady(true);
                return;
            }

            // Example: trimStart 10, trimEnd 20 and playbackPosition 25 rewind to 10 first; the
            // toggle below then applies from there.
            if((playbackPosition-trimEnd)>0){
                seekToSeconds(trimStart);
            }

            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        catch (Exception e){
            Log.e("TrimVideo","An error occurred.",e);
        }
    }

    public final void seekToSeconds(long seconds) {
        if (player != null) {
            // Trim values are seconds, while the player seeks in milliseconds.
            player.seekTo(5, seconds * 1000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if(bannerAd!=null){
            bannerAd.pause();
        }

        // Stops playback while hidden; onResume does not restart it, so the user presses play
        // again.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(bannerAd!=null){
            bannerAd.resume();
        }
    }
}

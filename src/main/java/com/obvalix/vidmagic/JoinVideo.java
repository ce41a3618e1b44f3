/*
 * Joins several local video files end to end into one output file. onCreate plays the file from
 * the "source" extra and adds it as the first clip. addClip appends each new clip both as an
 * inflated row in clipContainer and to clipViews, with the row's tag holding the file path.
 * exportJoined walks clipViews in order to build an ffmpeg-style filter graph: it normalizes each
 * clip's video and audio, concatenates them and overlays a logo for unpurchased users. It then
 * starts VideoExportTask with that command and the summed duration. Taps go to
 * JoinVideoClickListener and JoinVideoItemClickListener objects built with this activity and a
 * numeric code.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import request.FrameOptions;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import audio.PlaybackAttributes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.JoinVideoClickListener;
import app.ui.JoinVideoItemClickListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import bitmap.BitmapTransform;

import datasource.DataSourceFactory;

public class JoinVideo extends BaseActivity {

    public FrameLayout bannerContainer;
    public LinearLayout clipContainer;
    public ImageView playButton;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public String sourcePath;
    public boolean playFromStart;
    public AdView adController;
    /**
     * Set on every onCreate to the new instance; being weak it does not keep the activity alive,
     * so a reader may find it cleared.
     */
    public static WeakReference activityRef;
    /**
     * Clip rows in the order added; this order is the join order and gives each clip its input
     * index in exportJoined.
     */
    public final ArrayList<View> clipViews = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_video);

        bannerContainer = findViewById(R.id.player_container);
        Button saveButton = findViewById(R.id.back_button);
        playButton = findViewById(R.id.export_button);
        clipContainer = findViewById(R.id.clip_container);
        playerView = findViewById(R.id.player_view);
        SquareImageView addBtn = findViewById(R.id.add_button);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.navigation_menu);

        activityRef = new WeakReference(this);

        // The player must exist before prepareMedia below calls into it.
        initPlayer();

        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            sourcePath = bundle.getString("source");
        }

        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new JoinVideoClickListener(this, 4));

        // The starting file becomes the first clip, whose remove button addClip hides; the preview
        // plays only this file, not the joined result.
        addClip(sourcePath);

        prepareMedia(Uri.fromFile(new File(sourcePath)));

        adController = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        playButton.setOnClickListener(new JoinVideoClickListener(this, 0));
        addBtn.setOnClickListener(new JoinVideoClickListener(this, 1));
        saveButton.setOnClickListener(new JoinVideoClickListener(this, 2));
        backButton.setOnClickListener(new JoinVideoClickListener(this, 3));

        ScreenBackCallback callback = new ScreenBackCallback(this, 13);

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * A failure is only logged and leaves player null, which onDestroy checks for.
     */
    public final void initPlayer(){
        try {
            player = new PlayerBuilder(this).build();
            playerView.setPlayer(player);
            PlaybackAttributes playbackParams = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(playbackParams);
        } catch (Exception e) {
            Log.e("JoinVideo", "An error occurred.", e);
        }
    }

    /**
     * Replaces the player's media with the given file and starts it when ready; each call adds one
     * more VideoControlListener (code 7).
     */
    public final void prepareMedia(Uri uri) {

        try {
            DataSourceFactory factory = new DataSourceFactory(this);
            MediaSourceFactory defaultSourceFactory = new MediaSourceFactory(factory);
            MediaSource source = defaultSourceFactory.createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(source);
            player.prepare();
            player.setPlayWhenReady(true);
            player.listeners.add(new VideoControlListener(this, 7));

        } catch (Exception e) {
            Log.e("JoinVideo", "An error occurred.", e);
        }
    }

    public final void addClip(String path) {
        // An empty path adds nothing, and a null path throws here.
        if (!path.isEmpty()) {
            // Inflated without a parent, then added to clipContainer; the tag carries the path
            // that exportJoined reads back.
            View clipView = getLayoutInflater().inflate(R.layout.list_item, null);
            clipView.setTag(path);
            clipViews.add(clipView);
            clipContainer.addView(clipView);

            ImageView removeBtn = clipView.findViewById(R.id.remove_btn);
            SquareImageView thumbnail = clipView.findViewById(R.id.thumbnail);

            // The first clip cannot be removed
            if(clipViews.size() == 1){
                // Only the row that makes the list size 1 loses its button; later rows keep
                // theirs.
                removeBtn.setVisibility(View.GONE);
            }

            // Both listeners receive the row itself: 0 for a tap on the thumbnail, 1 for the
            // remove button.
            thumbnail.setOnClickListener(new JoinVideoItemClickListener(this, clipView, 0));
            removeBtn.setOnClickListener(new JoinVideoItemClickListener(this, clipView, 1));

            // The thumbnail is loaded from the clip file itself, passed through BitmapTransform
            // and faded in.
            Glide.getRetriever(this)
                    .get(this)
                    .as(Drawable.class)
                    .load(Uri.fromFile(new File(path)))
                    .apply(new FrameOptions().transform(new BitmapTransform()))
                    .i()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(thumbnail);
        }
    }

    public final void exportJoined() {
        if (MyUtility.hasStoragePermission(this)) {
            try {
                // The directory is not created here; if it is missing the export ends with a
                // toast.
                File destinationFile = MyUtility.getAppDirectory("VidMagic/Joined");
                if (!destinationFile.exists()) {
                    MyUtility.showToast(this, "Directory Error!");
                    return;
                }

                // Total seconds over every clip, read from each row's path: clips of 12 s and 30 s
                // give 42.
                long duration = 0;

                for (int i = 0; i < clipViews.size(); i++) {
                    long thisDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(clipViews.get(i).getTag().toString())));
                    duration = duration + thisDuration;
                }

                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                // The output keeps the source's extension, the text after its last dot:
                // /x/clip.mp4 gives Joined_ plus the timestamp plus .mp4.
                String fileName = "Joined" + "_" + timeStamp + "." + sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1);
                File outputFile = new File(destinationFile.getAbsolutePath() + File.separator + fileName);

                // One pass over the clips fills four builders that are stitched together
                // afterwards: inputs, per-clip video chains, concat pad labels and per-clip audio
                // chains.
                StringBuilder commandInput = new StringBuilder();
                StringBuilder commandFilter = new StringBuilder();
                StringBuilder commandConcatPart = new StringBuilder();
                StringBuilder commandConcatPart2 = new StringBuilder();

                for (int i = 0; i < clipViews.size(); i++) {
                    //Command join
                    commandInput.append("-i")
                            .append(" ")
                            .append(quoteArgument(clipViews.get(i).getTag().toString()))
                            .append(" ");

                    // Each video stream gets timestamps starting at zero, square pixels, 24 fps
                    // and yuv420p, so concat receives video streams with matching properties.
                    commandFilter.append("[")
                            .append(i)
                            .append(":v]setpts=PTS-STARTPTS,setsar=1,fps=24,format=yuv420p[v")
                            .append(i)
                            .append("];");

                    //concat
                    commandConcatPart.append("[v")
                            .append(i)
                            .append("]")
                            .append("[a")
                            .append(i)
                            .append("]");

                    // Each audio stream becomes float planar, 48000 Hz stereo, so every clip needs
                    // an audio stream for its [i:a] label to exist.
                    commandConcatPart2.append("[")
                            .append(i)
                            .append(":a]aformat=sample_fmts=fltp:sample_rates=48000:channel_layouts=stereo[a")
                            .append(i)
                            .append("];");
                }

                // Audio chains follow the video chains, then the pads are listed as a video-audio
                // pair per clip, as concat expects: two clips give
                // [v0][a0][v1][a1]concat=n=2:v=1:a=1[outv][outa].
                commandFilter.append(commandConcatPart2)
                        .append(commandConcatPart)
                        .append("concat=n=")
                        .append(clipViews.size())
                        .append(":")
                        .append("v=1:a=1")
                        .append("[outv]")
                        .append("[outa]");

                StringBuilder command = new StringBuilder();

                // commandInput already ends in a space, so options follow it directly. The logo is
                // the input after all clips, so with 3 clips it is [3:0]. It is scaled to 0.7/3 of
                // its own width (600 px becomes 140) with height keeping its aspect, then overlaid
                // 20 px from the right and the top as [outv1], which is mapped in place of [outv].
                if (!MyUtility.isPurchased(this)) {
                    command.append(commandInput)
                            //logo
                            .append("-i")
                            .append(" ")
                            .append(MyUtility.getLogoPath(this))
                            .append(" ")
                            .append("-filter_complex")
                            .append(" ")
                            .append(commandFilter)
                            .append(",")
                            .append("[")
                            .append(clipViews.size())
                            .append(":")
                            .append(0)
                            .append("]")
                            .append("scale=iw*0.7/3:-1")
                            .append("[wm];")
                            .append("[outv]")
                            .append("[wm]")
                            .append("overlay=main_w-overlay_w-20:20")
                            .append("[outv1]")
                            .append(" ")
                            .append("-map")
                            .append(" ")
                            .append("[outv1]")
                            .append(" ")
                            .append("-map")
                            .append(" ")
                            .append("[outa]")
                            .append(" ")
                            .append("-preset")
                            .append(" ")
                            .append("ultrafast")
                            .append(" ")
                            .append(quoteArgument(outputFile.getAbsolutePath()));
                } else {
                    // Purchased exports map the concat outputs directly, with no logo input.
                    command.append(commandInput)
                            .append("-filter_complex")
                            .append(" ")
                            .append(commandFilter)
                            .append(" ")
                            .append("-map")
                            .append(" ")
                            .append("[outv]")
                            .append(" ")
                            .append("-map")
                            .append(" ")
                            .append("[outa]")
                            .append(" ")
                            .append("-preset")
                            .append(" ")
                            .append("ultrafast")
                            .append(" ")
                            .append(quoteArgument(outputFile.getAbsolutePath()));
                }


                // The summed duration and the output file go with the command to VideoExportTask.
                VideoExportTask videoExportTask = new VideoExportTask(this, command.toString(), duration, outputFile);
                videoExportTask.start();
            } catch (Exception e) {
                Log.e("JoinVideo", "An error occurred.", e);
            }
        } else {
            // Without storage permission GrantPermission opens instead, with no transition
            // animation.
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Single-quotes a value; an embedded quote becomes '"'"' so the whole path stays one argument.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    public final void togglePlayback() {
        try {
            // Unlike a toggle, playFromStart only resumes playback here and does not seek
            // anywhere.
            if (playFromStart) {
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } catch (Exception e) {
            Log.e("JoinVideo", "An error occurred.", e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.destroy();
        }
        // player is null if initPlayer failed.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        // Playback stops on pause, and onResume does not restart it.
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

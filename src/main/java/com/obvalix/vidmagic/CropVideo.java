/*
 * Lets the user choose a time range and a rectangle of a local video file, previews it in an
 * ExoPlayer under a crop overlay, and exports the result by building an ffmpeg command line.
 * onCreate reads the file path from the intent, builds the player, sizes the overlay from the
 * video's metadata, loads eight strip thumbnails with Glide and sets up seekbars that count whole
 * seconds. The click and seek listeners it registers receive this activity, so they can reach its
 * public fields and call togglePlayback, seekTo and startCrop. startCrop reads cropStart, cropEnd
 * and filterGraph as they stand when it is called. onPause stops playback, and onDestroy releases
 * the player and drops pending progressUpdater posts.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

import app.ui.dispatch.TaskRunnable;

import audio.PlaybackAttributes;

import V5.ResultCode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.CropClickListener;
import app.ui.CropSeekListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import request.FrameOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.edmodo.cropper.CropImageView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class CropVideo extends BaseActivity {

    /**
     * End of the chosen range in seconds, the same unit as cropStart, since seekTo multiplies by
     * 1000 to get milliseconds; togglePlayback compares it with currentPosition.
     */
    public long cropEnd = 0;

    public Handler handler;

    public long currentPosition;
    public int lastSeekPosition;
    public boolean restartOnPlay;

    public String sourcePath;
    public long cropStart;
    public long videoDuration;

    public int videoWidth;
    public int videoHeight;
    public int videoRotation;

    /**
     * Inserted verbatim after -filter_complex in the command that startCrop builds.
     */
    public StringBuilder filterGraph;

    /**
     * The eight strip views in order, so the view at index k shows the frame at (k+1) times the
     * thumbnail interval.
     */
    public ImageView[] thumbnails;
    public ImageView frameThumb1;
    public ImageView frameThumb2;
    public ImageView frameThumb3;
    public ImageView frameThumb4;
    public ImageView frameThumb5;
    public ImageView frameThumb6;
    public ImageView frameThumb7;
    public ImageView frameThumb8;

    public FrameLayout previewContainer;
    public CropImageView cropView;
    public StyledPlayerView playerView;


    public ImageView playButton;
    public TextView startTimeText;
    public TextView endTimeText;

    public int cropSizeX;
    public int cropSizeY;
    public int cropOffsetX;
    public int cropOffsetY;


    public ExoPlayer player;

    public FrameLayout adContainer;
    public AdView adController;

    public CrystalSeekbar positionSeekbar;
    public CrystalRangeSeekbar rangeSeekbar;

    public int seekStepMs;
    public int previewFrameCount;
    public int pendingFrameIndex;

    /**
     * Posted on handler by other code; onDestroy removes it, so it cannot run after the player is
     * released.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(this, 24);

    @SuppressLint({"SdCardPath", "DefaultLocale"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_edit_ui);

        adContainer = findViewById(R.id.ad_container);
        Button saveButton = findViewById(R.id.saveButton);

        cropView = findViewById(R.id.cropImageView);
        previewContainer = findViewById(R.id.previewFrame);
        frameThumb1 = findViewById(R.id.frameImage1);
        frameThumb2 = findViewById(R.id.frameImage2);
        frameThumb3 = findViewById(R.id.frameImage3);
        frameThumb4 = findViewById(R.id.frameImage4);
        frameThumb5 = findViewById(R.id.frameImage5);
        frameThumb6 = findViewById(R.id.frameImage6);
        frameThumb7 = findViewById(R.id.frameImage7);
        frameThumb8 = findViewById(R.id.frameImage8);
        playButton = findViewById(R.id.playButton);

        playerView = findViewById(R.id.player_view);

        rangeSeekbar = findViewById(R.id.rangeSeekbarId);
        positionSeekbar = findViewById(R.id.seekbarId);
        startTimeText = findViewById(R.id.textMin);
        endTimeText = findViewById(R.id.textMax);

        Toolbar toolbar = findViewById(R.id.toolbar);

        ImageView backButton = toolbar.findViewById(R.id.back_button);

        // If building the player throws, the error is only logged and player stays null; seekTo
        // checks for that case.
        try {
            player = new PlayerBuilder(this)
                    .build();
            playerView.setPlayer(player);

            PlaybackAttributes audioAttributes;
            audioAttributes = new PlaybackAttributes(3, 0, 1, 1, 0);
            player.setAudioAttributes(audioAttributes);
        } catch (Exception e) {
            Log.e("CropVideo", "An error occurred.", e);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sourcePath = bundle.getString("source");
        }
        // Duration in whole seconds; it becomes the maximum of both seekbars and the basis of the
        // thumbnail times.
        videoDuration = MyUtility.getVideoDurationSeconds(this, Uri.fromFile(new File(sourcePath)));
        thumbnails = new ImageView[]{frameThumb1, frameThumb2, frameThumb3, frameThumb4,
                frameThumb5, frameThumb6, frameThumb7, frameThumb8};

        handler = new Handler();
        // requireNonNull makes onCreate fail at once if the player view has no video surface,
        // instead of failing later.
        Objects.requireNonNull(playerView.getVideoSurfaceView()).setOnClickListener(new CropClickListener(this, 3));

        // The preview area is made a square whose side is the screen width; the crop overlay is
        // fitted inside that square below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)previewContainer.getLayoutParams();
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = Resources.getSystem().getDisplayMetrics().widthPixels;
        previewContainer.setLayoutParams(params);

        cropView.setFixedAspectRatio(false);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(sourcePath);
        // Integer.parseInt throws NumberFormatException when a metadata key is missing and
        // extractMetadata returns null, so a file without these keys aborts onCreate.
        videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight =  Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            retriever.release();
        } catch (IOException e) {
            Log.e("CropVideo", "An error occurred.", e);
        }

        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams)cropView.getLayoutParams();

        // With a rotation of 90 or 270 the frame is shown turned, so width and height trade places
        // when the overlay is fitted. Example: a 1920x1080 frame at rotation 90 on a 1080 px
        // square takes the branch below with height 1080 and width 1080 / 1.777 = 607.
        if (videoRotation == 90 || videoRotation == 270) {
            if (videoWidth < videoHeight) {
                if (videoHeight >= params.width) {
                    cParams.width = params.width;
                    float ratio = ((float) videoHeight / (float) videoWidth);
                    cParams.height = (int) (params.width / ratio);
                } else {
                    // The video's longer side is smaller than the square, so the frame is scaled
                    // up by square / longer side; with a 480x640 frame and a 1080 square the
                    // factor is 1.6875 and the other side becomes 810.
                    float ratio = ((float) params.width / (float) videoHeight);
                    cParams.width = params.width;
                    cParams.height = (int) (videoWidth * ratio);
                }
            }else{
                if (videoWidth >= params.width) {
                    cParams.height = params.width;
                    float ratio = ((float) videoWidth / (float) videoHeight);
                    cParams.width = (int) (params.width / ratio);
                } else {
                    cParams.height = params.width;
                    float ratio = ((float) params.width / (float) videoWidth);
                    cParams.width = (int) (videoHeight * ratio);
                }
            }
        } else {
            // Unrotated frames. Example: 1920x1080 on a 1080 square reaches the videoWidth >=
            // params.width branch and gets width 1080 and height 1080 / 1.777 = 607.
            if (videoWidth < videoHeight) {
                if (videoHeight >= params.width) {
                    float ratio = ((float) videoHeight / (float) videoWidth);
                    cParams.width = (int) (params.width / ratio);
                    cParams.height = params.width;
                } else {
                    float ratio = ((float) params.width / (float) videoHeight);
                    cParams.width = (int) (videoWidth * ratio);
                    cParams.height = params.width;
                }
            } else if (videoWidth >= params.width) {
                cParams.width = params.width;
                float ratio = ((float) videoWidth / (float) videoHeight);
                cParams.height = (int) (params.width / ratio);
            } else {
                cParams.width = params.width;
                float ratio = ((float) params.width / (float) videoWidth);
                cParams.height = (int) (videoHeight * ratio);
            }
        }
        cropView.setLayoutParams(cParams);
        // A blank bitmap of the fitted size gives the cropper a surface to draw its frame on,
        // while the player shows the real video behind it.
        cropView.setImageBitmap(Bitmap.createBitmap(cParams.width,cParams.height,Bitmap.Config.ARGB_8888));

        Uri sourceUri = Uri.fromFile(new File(sourcePath));
        try {
            // Create a data source factory for the local file
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);

            // Create a media source factory
            MediaSourceFactory factory = new MediaSourceFactory(dataSourceFactory);

            // Create the media source from a media item for the file URI
            MediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(sourceUri));
            // Set the media source to the player
            player.setMediaSource(mediaSource);
            // Prepared with playWhenReady true, so playback starts once the media is ready.
            player.prepare();
            player.setPlayWhenReady(true);

            player.listeners.add(new VideoControlListener(this,3));

        } catch (Exception e) {
            Log.e("CropVideo", "An error occurred.", e);
        }

        try {
            long duration = videoDuration;
            // Integer division on whole seconds: 100 s gives 12, so thumbnails sit at 12, 24 and
            // so on up to 96 s. Any duration under 8 s gives 0, so every thumbnail shows the first
            // frame.
            long thumbnailInterval = duration / 8;
            int i = 1;
            for (ImageView thumbnail : thumbnails) {
                // Frame time in microseconds
                long position = thumbnailInterval * i * 1000 * 1000;
                FrameOptions option = new FrameOptions();
                option = option.frame(position);

                Glide.getRetriever(this)
                        .get(this)
                        .load(sourcePath)
                        .apply(option)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(thumbnail);

                // i steps once per thumbnail, from 1 to 8 for any video of 8 s or longer.
                if(i < videoDuration)
                    i++;
            }
        } catch (Exception e) {
            Log.e("CropVideo", "An error occurred.", e);
        }
        rangeSeekbar.setVisibility(View.VISIBLE);
        startTimeText.setVisibility(View.VISIBLE);
        endTimeText.setVisibility(View.VISIBLE);

        // Let the seekbars span the whole video
        positionSeekbar.absoluteMaxValue = positionSeekbar.maxValue = videoDuration;
        positionSeekbar.apply();
        rangeSeekbar.absoluteMaxValue = rangeSeekbar.maxValue = videoDuration;
        rangeSeekbar.apply();
        // The start thumb's ceiling is set as well, so the start of the range may be dragged
        // across the whole video.
        rangeSeekbar.absoluteMaxStartValue = rangeSeekbar.maxStartValue = videoDuration;
        rangeSeekbar.apply();

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(10));

        rangeSeekbar.setOnRangeSeekbarChangeListener(new CropSeekListener(this));
        positionSeekbar.setOnSeekbarFinalValueListener(new CropSeekListener(this));
        adController = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

        // The play, save and back buttons and, earlier in this method, the video surface each get
        // a CropClickListener with its own integer.
        playButton.setOnClickListener(new CropClickListener(this, 0));
        saveButton.setOnClickListener(new CropClickListener(this, 1));
        backButton.setOnClickListener(new CropClickListener(this, 2));

        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        ScreenBackCallback callback = new ScreenBackCallback(this, 5);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adController != null)
            adController.destroy();

        if (player != null) {
            player.release();
        }
        // Without this, a progressUpdater post still queued on handler could run after the
        // activity and its player are gone.
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Exports the selected range in the background. Without storage permission it only opens the
     * GrantPermission screen, and the user must press save again after granting.
     */
    public final void startCrop() {
        if (MyUtility.hasStoragePermission(this)) {
            try {
                File appDirectory = MyUtility.getAppDirectory("VidMagic/Cropped");

                if (appDirectory.exists()) {
                    // Both values are in seconds and are formatted as clock strings for ffmpeg,
                    // e.g. cropStart 5 and cropEnd 20 give a start of 5 s and a length of 15 s.
                    String startTime = MyUtility.formatDurationClock(cropStart);
                    String duration = MyUtility.formatDurationClock(cropEnd - cropStart);
                    @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());

                    String folderPath = appDirectory.getAbsolutePath();
                    // The output keeps the source's extension, e.g. a source ending in clip.mp4
                    // yields Cropped_<yyyyMMddHHmmss>.mp4.
                    String fileName = ("Cropped").concat("_").concat(timeStamp).concat(".").concat(sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1));

                    File destinationFile = new File(folderPath.concat(File.separator).concat(fileName));
                    // Placing -ss before -i makes ffmpeg seek the input before decoding, -t limits
                    // the output to the range length, -y overwrites an existing file, and audio is
                    // copied without re-encoding.
                    String ffmpegCommand = "-y" + " -ss " + startTime + " -t " + duration + " -i " + quoteArgument(sourcePath)
                            + " -filter_complex " + filterGraph + " -c:a copy" + " -preset ultrafast" + " " + quoteArgument(destinationFile.getAbsolutePath());

                    // The task receives the finished command, the range length in seconds and the
                    // target file.
                    new VideoExportTask(this, ffmpegCommand, (cropEnd - cropStart), destinationFile).start();
                } else {
                    MyUtility.showToast(this, "Directory Error!");
                }
            } catch (Exception e) {
                // Also catches the IllegalArgumentException from quoteArgument, so a path
                // containing both quote characters is only logged and nothing is exported.
                Log.e("CropVideo", "An error occurred.", e);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Wraps a path for the ffmpeg command line in single quotes, or in double quotes when it
     * contains a single quote, e.g. it's.mp4 becomes "it's.mp4". A path that holds both kinds of
     * quote is rejected.
     */
    private static String quoteArgument(String value) {
        if (value.indexOf('\'') < 0) {
            return "'" + value + "'";
        }
        if (value.indexOf('"') < 0) {
            return "\"" + value + "\"";
        }
        throw new IllegalArgumentException("Unsupported file name: " + value);
    }

    /**
     * Play or pause for the preview. In restart mode it always jumps to cropStart and plays.
     * Otherwise, when the playhead has passed cropEnd (e.g. currentPosition 25 with cropEnd 20),
     * it first rewinds to cropStart and then inverts the play state.
     */
    public final void togglePlayback(){
        try {
            if (restartOnPlay) {
                seekTo(cropStart);
                player.setPlayWhenReady(true);
            } else {
                if ((currentPosition - cropEnd) > 0) {
                    seekTo(cropStart);
                }
                player.setPlayWhenReady(!player.isPlaying());
            }
        } catch (Exception e) {
            Log.e("CropVideo", "An error occurred.", e);
        }
    }

    /**
     * Takes a position in whole seconds and passes it to ExoPlayer in milliseconds. It does
     * nothing when building the player failed in onCreate.
     */
    public final void seekTo(long startPos) {
        if (player != null) {
            player.seekTo(5, startPos * 1000);
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null)
            adController.pause();

        // Playback is only paused here; onResume does not restart it, so the user presses play
        // again.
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

/*
 * Plays a list of videos full screen with custom controls. onCreate reads referrer, title and
 * start index from the intent extras, and joins the saved root path from the "sp" preferences with
 * the title to get a folder. It lists that folder's media into the static videoList and starts
 * playback through playVideoAt. Button, seekbar and VideoView events go to separate listener
 * classes built with this activity. onPause records the VideoView position and pauses, and
 * onResume seeks back to it and plays again. videoList is static, so its contents are shared by
 * every instance and outlive the activity.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.BackgroundTask;
import app.ui.MediaListAdapter;
import app.ui.VideoCompletionListener;
import app.ui.VideoFullscreenClickListener;
import app.ui.VideoItem;
import app.ui.VideoPreparedListener;
import app.ui.VideoSeekBarListener;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoFullscreen extends BaseActivity {

    public Toolbar toolbar;

    public FrameLayout rootLayout;

    public LinearLayout controlsLayout;

    public VideoView videoView;

    public TextView titleLabel, durationLabel, elapsedLabel;

    public SeekBar seekBar;

    /**
     * startPosition is the index from the "pos" extra; savedPosition is milliseconds from
     * getCurrentPosition, 0 until the first onPause.
     */
    public int startPosition, savedPosition;

    public String referrer, videoTitle;

    public MediaListAdapter videoAdapter;

    /**
     * Holds VideoItem objects, cast back in playVideoAt; reassigned from listMediaFiles whenever
     * onCreate receives extras.
     */
    public static ArrayList videoList =new ArrayList();

    /**
     * Replaced by the file at the requested index on every playVideoAt call.
     */
    public File currentFile=null;

    public ImageButton playPauseButton;

    public final Handler handler=new Handler();

    public AdView bannerAd;

    public final BackgroundTask progressTask = new BackgroundTask(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_fullscreen);

        rootLayout=findViewById(R.id.video_fullscreen_root_layout);

        FrameLayout closeButton=findViewById(R.id.video_fullscreen_close_button);
        ImageButton prevButton=findViewById(R.id.video_fullscreen_skip_previous_button);
        ImageButton nextButton=findViewById(R.id.video_fullscreen_skip_next_button);
        playPauseButton=findViewById(R.id.video_fullscreen_play_button);
        ImageButton rewindButton=findViewById(R.id.video_fullscreen_rewind_button);
        ImageButton forwardButton=findViewById(R.id.video_fullscreen_forward_button);
        ImageView moreButton=findViewById(R.id.video_fullscreen_more_button);
        controlsLayout=findViewById(R.id.video_fullscreen_controls_layout);
        seekBar=findViewById(R.id.video_fullscreen_seekbar);
        elapsedLabel=findViewById(R.id.video_fullscreen_position_label);
        durationLabel=findViewById(R.id.video_fullscreen_duration_label);
        toolbar=findViewById(R.id.video_fullscreen_toolbar);
        titleLabel=toolbar.findViewById(R.id.video_fullscreen_title_label);
        ImageView backButton=toolbar.findViewById(R.id.toolbar_home_button);

        //initialize video player
        videoView=findViewById(R.id.video_fullscreen_player_view);
        // Without extras nothing is listed or played, and titleLabel is never set here.
        if(getIntent().getExtras()!=null) {
            referrer = getIntent().getExtras().getString("referrer");

            videoTitle = getIntent().getExtras().getString("title");

            // getInt returns 0 when "pos" is absent, so playback starts at the first video.
            startPosition = getIntent().getExtras().getInt("pos");

            SharedPreferences sharedPrefs = getSharedPreferences("sp", MODE_PRIVATE);

            // An empty default makes the folder path the separator followed by the title.
            String rootPath = sharedPrefs.getString("sp_path", "");

            // Adds a separator only when missing: "/a/b" and "/a/b/" with title "c" both give
            // "/a/b/c".
            String filePath=rootPath.endsWith(File.separator)
                    ? rootPath + videoTitle
                    : rootPath + File.separator + videoTitle;

            videoList = MyUtility.listMediaFiles(this, filePath, referrer);

            // The adapter is built before playVideoAt because that method updates its selection.
            videoAdapter = new MediaListAdapter(this, referrer, videoList, null, null);

            videoAdapter.notifyDataSetChanged();

            playVideoAt(startPosition);
        }

        bannerAd= MyUtility.loadBannerAd(this,rootLayout,"TopBottom");

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

        closeButton.setOnClickListener(new VideoFullscreenClickListener(this, 0));
        prevButton.setOnClickListener(new VideoFullscreenClickListener(this, 1));
        nextButton.setOnClickListener(new VideoFullscreenClickListener(this, 2));
        playPauseButton.setOnClickListener(new VideoFullscreenClickListener(this, 3));
        rewindButton.setOnClickListener(new VideoFullscreenClickListener(this, 4));
        forwardButton.setOnClickListener(new VideoFullscreenClickListener(this, 5));
        moreButton.setOnClickListener(new VideoFullscreenClickListener(this, 6));
        backButton.setOnClickListener(new VideoFullscreenClickListener(this, 7));

        ScreenBackCallback callback=new ScreenBackCallback(this,28);

        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    public final void playVideoAt(int index){
        // index must lie within videoList, or get throws IndexOutOfBoundsException.
        currentFile=new File(((VideoItem) videoList.get(index)).path);
        // Stops the current video before a new URI is set on the same view.
        videoView.stopPlayback();
        videoView.setVideoURI(Uri.parse(((VideoItem)videoList.get(startPosition)).path));
        videoView.start();

        //change the icon of the play/pause button
        playPauseButton.setImageResource(R.drawable.video_controller_pause_icon);

        //update the selection of the video
        videoAdapter.clearSelection();
        // Clearing first leaves index as the only item toggled by this call.
        videoAdapter.toggleSelection(index);

        //update the label with the title and number of the current video
        String head=" (" + (startPosition+1) + "/" + videoList.size() + ")";
        titleLabel.setText(videoTitle.concat(head));
    }

    @Override
    public final void onDestroy() {
        if(bannerAd!=null){
            bannerAd.destroy();
        }

        if(videoView.isPlaying()){
            videoView.stopPlayback();
        }

        // Super is called last, after the ad and the video have been released.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if(bannerAd!=null){
            bannerAd.pause();
        }

        // Read before pausing so onResume can seek back to the same millisecond.
        savedPosition=videoView.getCurrentPosition();

        //change the icon of the play/pause button
        if(videoView.isPlaying()){
            videoView.pause();
        }
        // Set to the play icon even if the video was not playing.
        playPauseButton.setImageResource(R.drawable.video_controller_play_icon);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(bannerAd!=null){
            bannerAd.resume();
        }

        if(videoView!=null){
            // Playback always restarts on resume, even if the user had paused before the activity
            // paused.
            videoView.seekTo(savedPosition);
            videoView.start();

            //change the icon of the play/pause button
            playPauseButton.setImageResource(R.drawable.video_controller_pause_icon);
        }
    }
}

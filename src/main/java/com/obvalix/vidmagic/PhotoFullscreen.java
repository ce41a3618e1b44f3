/*
 * Shows an album's media full screen in a swipeable pager, with a timed slideshow and a toolbar
 * that can be toggled. onCreate reads the album title, the start position and a referrer from the
 * intent. It lists the album's files into the shared static mediaList and gives that list to both
 * a selection adapter and the pager adapter. showItem marks the current entry, restarts the two
 * slideshow timers through startTimers and updates the counter. resetPlayState stops those timers
 * and puts the play button back to its idle state, and onPause, onDestroy and toggleToolbar all
 * call into it.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import animators.ViewAnimatorListener;

import animations.ViewAnimationListener;

import runnables.UiRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.FullscreenActionListener;
import app.ui.FullscreenHolder;
import app.ui.MediaListAdapter;
import app.ui.ProjectsAdapter;
import app.ui.TimerTaskRunner;
import app.ui.VideoItem;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import transitions.PageTransition;

public class PhotoFullscreen extends BaseActivity {

	public File currentFile = null;
	public int progress = 0;
	public ProgressBar progressBar;
	public TextView counterText;
	public MediaListAdapter mediaAdapter;
	/**
	 * Both stay null until the first showItem. startTimers makes new ones on every shown item,
	 * because a cancelled java.util.Timer cannot schedule again.
	 */
	public Timer progressTimer, playbackTimer;
	public ImageView playButton;
	public FrameLayout adContainer;
	public UiRunnable progressUpdater;
	public Handler uiHandler;
	public ViewPagerFixed viewPager;
	public AdView bannerAd;
	public LinearLayout controlsLayout;
	public RelativeLayout overlayLayout;
	public Toolbar toolbar;
	public final FullscreenHolder pageChangeListener = new FullscreenHolder(this);
	public String albumTitle;
	/**
	 * Static, so every instance shares one list. Each onCreate with extras replaces it with the
	 * newly listed album.
	 */
	public static ArrayList mediaList = new ArrayList();
	public boolean isPlaying = false;
	/**
	 * showItem reads this field for the counter rather than its own argument, so it must hold the
	 * shown position first.
	 */
	public int currentIndex;

	@Override
	public final void onPause() {
		if (bannerAd != null) bannerAd.pause();
		// During playback the toolbar is toggled. When the toolbar is hidden, this shows it, and
		// resetPlayState then stops the timers.
		if (isPlaying) toggleToolbar();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (bannerAd != null) bannerAd.resume();
	}

	@Override
	public final void onDestroy() {
		if (bannerAd != null) bannerAd.destroy();
		// Stops the slideshow's timers, which showItem starts.
		resetPlayState();
		super.onDestroy();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_photo);
		adContainer = findViewById(R.id.adContainer);
		playButton = findViewById(R.id.playButton);
		controlsLayout = findViewById(R.id.controlsLayout);
		LinearLayout tapArea = findViewById(R.id.imageArea);
		progressBar = findViewById(R.id.progressBar);
		overlayLayout = findViewById(R.id.overlayLayout);
		toolbar = findViewById(R.id.toolBar);
		counterText = toolbar.findViewById(R.id.display_name);
		ImageView backButton = toolbar.findViewById(R.id.backButton);
		viewPager = findViewById(R.id.album_pager);
		// The overlay stays hidden until toggleToolbar slides it in.
		overlayLayout.setVisibility(View.GONE);
		Bundle optBundle = getIntent().getExtras();
		if (optBundle != null) {
			String path = optBundle.getString("referrer");
			albumTitle = optBundle.getString("title");
			currentIndex = optBundle.getInt("pos");
			// The album folder is the stored base path plus the title, with a separator added only
			// when the base lacks one. For example, "/sdcard/Albums" and "Trip" give
			// "/sdcard/Albums/Trip".
			String albumPath = getSharedPreferences("sp", 0).getString("sp_path", "");
			String filePath = File.separator;
			mediaList = MyUtility.listMediaFiles(this, albumPath.endsWith(filePath) ? albumPath + albumTitle : albumPath + filePath + albumTitle, path);
			mediaAdapter = new MediaListAdapter(this, path, mediaList, null, null);
			mediaAdapter.notifyDataSetChanged();
			ProjectsAdapter vpAdapter = new ProjectsAdapter(this, mediaList);
			viewPager.setAdapter(vpAdapter);
			// register the page change listener
			if (viewPager.pageChangeListeners == null) {
				viewPager.pageChangeListeners = new ArrayList<>();
			}
			viewPager.pageChangeListeners.add(pageChangeListener);
			viewPager.populatePending = false;
			viewPager.setCurrentItemInternal(currentIndex, 0, false, false);
			showItem(currentIndex);
		}
		bannerAd = MyUtility.loadBannerAd(this, adContainer, "TopBottom");
		tapArea.setOnClickListener(new FullscreenActionListener(this, 0));
		viewPager.setPageTransformer(new PageTransition());
		playButton.setOnClickListener(new FullscreenActionListener(this, 1));
		backButton.setOnClickListener(new FullscreenActionListener(this, 2));
		ScreenBackCallback backPressCallback = new ScreenBackCallback(this, 18);
		getOnBackPressedDispatcher().addCallback(this, backPressCallback);
	}

	/**
	 * Toolbar visibility decides the direction. If visible, the toolbar is hidden and the controls
	 * fade to transparent over 300 ms. Otherwise the toolbar reappears, the overlay slides up and
	 * any running slideshow stops.
	 */
	public final void toggleToolbar() {
		if (toolbar.getVisibility() == View.VISIBLE) {
			toolbar.setVisibility(View.GONE);
			controlsLayout.animate().alpha(0).setDuration(300).setListener(new ViewAnimatorListener(this, 9));
		} else {
			toolbar.setVisibility(View.VISIBLE);
			Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_anim);
			inAnim.setAnimationListener(new ViewAnimationListener(this, 2));
			overlayLayout.startAnimation(inAnim);
			resetPlayState();
		}
	}

	/**
	 * Runs only when both timers exist; clearing FLAG_KEEP_SCREEN_ON lets the screen sleep again
	 * once playback stops.
	 */
	public final void resetPlayState() {
		Timer timer = progressTimer;
		if (timer != null) {
			Timer timer2 = playbackTimer;
			if (timer2 != null) {
				playButton.setImageResource(R.drawable.ic_play_button);
				playButton.setTag("play");
				isPlaying = false;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				progressBar.setProgress(0);
				timer.cancel();
				timer2.cancel();
			}
		}
	}

	/**
	 * Builds currentFile from the entry's path, leaves only index selected and restarts the
	 * timers. With currentIndex 2 of 10 entries, the title reads "Trip (3/10)". An index outside
	 * mediaList throws.
	 */
	public final void showItem(int index) {
		currentFile = new File(((VideoItem) mediaList.get(index)).path);
		mediaAdapter.clearSelection();
		mediaAdapter.toggleSelection(index);
		startTimers();
		String str = " (" + (currentIndex + 1) + "/" + mediaList.size() + ")";
		counterText.setText(albumTitle.concat(str));
	}

	/**
	 * Resets progress on a 30-step bar and cancels the old timers only when both exist. It then
	 * runs the progress task every 100 ms after a 100 ms delay, and the playback task every 1500
	 * ms after a 1500 ms delay.
	 */
	public final void startTimers() {
		progress = 0;
		progressBar.setMax(30);
		Timer timer = playbackTimer;
		if (timer != null) {
			Timer timer2 = progressTimer;
			if (timer2 != null) {
				progressBar.setProgress(0);
				timer2.cancel();
				timer.cancel();
			}
		}
		progressTimer = new Timer();
		progressTimer.schedule(new TimerTaskRunner(this, 0), 100, 100);
		// A new Handler is made on each call, bound to the calling thread's looper.
		uiHandler = new Handler();
		progressUpdater = new UiRunnable(this, 24);
		playbackTimer = new Timer();
		playbackTimer.schedule(new TimerTaskRunner(this, 1), 1500, 1500);
	}
}

/*
 * Plays the video named by the "source" extra and exports a chosen time range reversed, using a
 * command in FFmpeg syntax. onCreate builds an ExoPlayer and attaches the file as a media source.
 * It also loads eight thumbnails spread across the duration and sets both seekbars' maximums to
 * that duration. rangeStart, rangeEnd, currentPosition and looping are the state that
 * togglePlayback and saveReversed read. onDestroy releases the player and removes the pending
 * progressTask from uiHandler.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.MediaItem;
import player.PlayerBase;
import playback.PlayerBuilder;
import com.google.android.exoplayer2.ExoPlayer;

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

import app.ui.ReverseVideoClickListener;
import app.ui.ReverseVideoSeekListener;
import app.ui.VideoControlListener;
import app.ui.VideoExportTask;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import base.BaseActivity;

import request.FrameOptions;

import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import datasource.DataSourceFactory;

public class ReverseVideo extends BaseActivity {

	/**
	 * durationMs comes from getVideoDurationSeconds and sets the seekbar maximums. rangeStart and
	 * rangeEnd start at 0 and are read as the export range.
	 */
	public long durationMs, rangeStart = 0, rangeEnd = 0, currentPosition;
	public String sourcePath;
	public Handler uiHandler;
	public ImageView thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8, playButton;
	public ImageView[] thumbnails;
	public CrystalRangeSeekbar rangeSeekbar;
	public CrystalSeekbar seekbar;
	public TextView startLabel, endLabel;
	public StyledPlayerView playerView;
	public ExoPlayer player;
	public boolean looping;
	public FrameLayout adContainer;
	public AdView bannerAd;
	public final TaskRunnable progressTask = new TaskRunnable(this, 29);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reverse_video);
		adContainer = findViewById(R.id.adContainer);
		Button saveButton = findViewById(R.id.saveButton);
		thumb1 = findViewById(R.id.thumb1);
		thumb2 = findViewById(R.id.thumb2);
		thumb3 = findViewById(R.id.thumb3);
		thumb4 = findViewById(R.id.thumb4);
		thumb5 = findViewById(R.id.thumb5);
		thumb6 = findViewById(R.id.thumb6);
		thumb7 = findViewById(R.id.thumb7);
		thumb8 = findViewById(R.id.thumb8);
		playButton = findViewById(R.id.playVideoButton);
		playerView = findViewById(R.id.player_view);
		rangeSeekbar = findViewById(R.id.rangeSeekbar);
		seekbar = findViewById(R.id.rangeSeekbarTitled);
		startLabel = findViewById(R.id.textMin);
		endLabel = findViewById(R.id.textMax);
		ImageView backButton = ((Toolbar) findViewById(R.id.toolBar)).findViewById(R.id.backButton);
		try {
			player = new PlayerBuilder(this).build();
			playerView.setPlayer(player);
			PlaybackAttributes attributes = new PlaybackAttributes(3, 0, 1, 1, 0);
			player.setAudioAttributes(attributes);
		} catch (Exception e) {
			Log.e("ReverseVideo", "An error occurred.", e);
		}
		Bundle optBundle = getIntent().getExtras();
		if (optBundle != null) {
			sourcePath = optBundle.getString("source");
		}
		// Requires the "source" extra. Without it, sourcePath is null and new File throws a
		// NullPointerException.
		durationMs = MyUtility.getVideoDurationSeconds(this,
				Uri.fromFile(new File(sourcePath)));
		thumbnails = new ImageView[]{thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8};
		uiHandler = new Handler();
		Objects.requireNonNull(playerView.getVideoSurfaceView())
				.setOnClickListener(new ReverseVideoClickListener(this, 3));
		Uri uri = Uri.fromFile(new File(sourcePath));
		try {
			DataSourceFactory dataSourceFactory = new DataSourceFactory(this);
			MediaSource mediaSource = new MediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
			player.setMediaSource(mediaSource);
			player.prepare();
			player.setPlayWhenReady(true);
			player.listeners.add(new VideoControlListener(this, 10));
		} catch (Exception e2) {
			Log.e("ReverseVideo", "An error occurred.", e2);
		}
		try {
			// one thumbnail at the end of each eighth of the video
			long interval = durationMs / 8L;
			int i = 0;
			for (ImageView thumb : thumbnails) {
				// Integer division, then scaling by 1,000,000, gives the frame time. A duration of
				// 80 gives interval 10 and frames at 10,000,000 through 80,000,000. Any duration
				// under 8 gives interval 0, so every thumbnail uses frame 0.
				long time = (interval * (i + 1)) * 1000000L;
				FrameOptions options = new FrameOptions().frame(time);
				Glide.getRetriever(this).get(this)
						.load(sourcePath)
						.apply(options)
						.transition(DrawableTransitionOptions.withCrossFade())
						.into(thumb);
				if (i + 1 < durationMs) {
					i++;
				}
			}
		} catch (Exception e3) {
			Log.e("ReverseVideo", "An error occurred.", e3);
		}
		rangeSeekbar.setVisibility(View.VISIBLE);
		startLabel.setVisibility(View.VISIBLE);
		endLabel.setVisibility(View.VISIBLE);
		seekbar.maxValue = durationMs;
		seekbar.absoluteMaxValue = durationMs;
		seekbar.apply();
		rangeSeekbar.maxValue = durationMs;
		rangeSeekbar.absoluteMaxValue = durationMs;
		rangeSeekbar.apply();
		rangeSeekbar.maxStartValue = durationMs;
		rangeSeekbar.absoluteMaxStartValue = durationMs;
		rangeSeekbar.apply();
		rangeSeekbar.setOnRangeSeekbarFinalValueListener(new ResultCode(20));
		rangeSeekbar.setOnRangeSeekbarChangeListener(new ReverseVideoSeekListener(this));
		seekbar.setOnSeekbarFinalValueListener(new ReverseVideoSeekListener(this));
		bannerAd = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

		playButton.setOnClickListener(new ReverseVideoClickListener(this, 0));
		saveButton.setOnClickListener(new ReverseVideoClickListener(this, 1));
		backButton.setOnClickListener(new ReverseVideoClickListener(this, 2));
		ScreenBackCallback backPressCallback = new ScreenBackCallback(this, 20);
		getOnBackPressedDispatcher().addCallback(this, backPressCallback);
	}


	/**
	 * Frees the banner ad and the player, then removes pending posts of progressTask. uiHandler is
	 * set in onCreate, so onCreate must have reached that point.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (bannerAd != null) bannerAd.destroy();
		ExoPlayer activePlayer = player;
		if (activePlayer != null) {
			activePlayer.release();
		}
		uiHandler.removeCallbacks(progressTask);
	}


	/**
	 * Without storage permission it opens GrantPermission with no transition. Otherwise the
	 * VidMagic/Reversed directory must exist, and the command, range length and output file go to
	 * VideoExportTask. Exceptions are only logged.
	 */
	public final void saveReversed() {
		if (MyUtility.hasStoragePermission(this)) {
			File outputDir;
			try {
				outputDir = MyUtility.getAppDirectory("VidMagic/Reversed");
				if (outputDir.exists()) {
					// Paths sit inside single quotes in the command string, so a quote in the
					// source path would end that argument early. Such files are refused.
					if (sourcePath.indexOf('\'') >= 0) {
						MyUtility.showToast(this,
								"Unsupported file name!");
						return;
					}
					// -ss takes the start and -t the length, both formatted as clock times. For
					// example, rangeStart 5 and rangeEnd 20 give a start for 5 and a length for
					// 15.
					String start = MyUtility.formatDurationClock(rangeStart);
					String duration = MyUtility.formatDurationClock(rangeEnd - rangeStart);
					long millis = rangeEnd - rangeStart;
					String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
					// The name is "Reversed_" plus a yyyyMMddHHmmss timestamp plus the text after
					// the source's last dot. So clip.mp4 exports as Reversed_<timestamp>.mp4.
					String name = "Reversed".concat("_").concat(timeStamp).concat(".")
							.concat(sourcePath.trim().substring(sourcePath.trim().lastIndexOf(".") + 1));
					File outputFile = new File(outputDir.getAbsolutePath().concat(File.separator).concat(name));
					StringBuilder command = new StringBuilder("-y -ss ")
							.append(start).append(" -t ").append(duration).append(" -i '").append(sourcePath).append("' ");
					// Unpurchased exports add the logo as a second input and scale it to 7% of the
					// video height, keeping its aspect. They place it 20 px in from the top-right
					// corner, then reverse the frames. Purchased exports only reverse the frames.
					if (!MyUtility.isPurchased(this))
						command.append("-i ").append(MyUtility.getLogoPath(this)).append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20,reverse");
					else
						command.append("-filter_complex reverse");
					// Video is re-encoded as MPEG-4 at 2097152 bit/s. Audio is set to stereo at
					// 22050 Hz and reversed with areverse.
					command.append(" -vcodec mpeg4 -b:v 2097152 -b:a 48000 -ac 2 -ar 22050")
							.append(" -af areverse -preset ultrafast '").append(outputFile.getAbsolutePath()).append("'");
					new VideoExportTask(this, command.toString(), millis, outputFile).start();
				} else
					MyUtility.showToast(this,
							"Directory Error!");
			} catch (Exception e) {
				Log.e("ReverseVideo", "An error occurred.", e);
			}
		} else {
			Intent i = new Intent(getApplicationContext(), GrantPermission.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}
	}

	/**
	 * When looping, it always restarts at rangeStart and plays. Otherwise it rewinds to rangeStart
	 * only once currentPosition has passed rangeEnd, then flips between play and pause.
	 */
	public final void togglePlayback() {
		try {
			if (looping) {
				seekTo(rangeStart);
				player.setPlayWhenReady(true);
			} else {
				if (currentPosition - rangeEnd > 0)
					seekTo(rangeStart);
				player.setPlayWhenReady(!player.getPlayWhenReady());
			}
		} catch (Exception e) {
			Log.e("ReverseVideo", "An error occurred.", e);
		}
	}

	/**
	 * Passes posMs multiplied by 1000 through the PlayerBase view of player. It does nothing while
	 * player is null.
	 */
	public final void seekTo(long posMs) {
		PlayerBase basePlayer = player;
		if (basePlayer != null)
			basePlayer.seekTo(5, posMs * 1000);
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (bannerAd != null) bannerAd.pause();
		// Playback stops whenever the activity is paused.
		player.setPlayWhenReady(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (bannerAd != null) bannerAd.resume();
	}
}

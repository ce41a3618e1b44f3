/*
 * Builds the home screen: a grid of fifteen editing tools, a list of saved projects, a banner ad
 * and header buttons. onCreate starts the ads SDK setup at most once across the process. It then
 * either fetches a messaging token, when none is stored in the "sp" preferences, or queues a token
 * update request. onResume reloads the projects, shows a one-time changelog from stored update
 * JSON and runs the update check. It also shows or hides the notification permission banner and
 * resumes or destroys the ad. showUpdateButton receives an update list and its status and stores
 * them.
 */
package com.obvalix.vidmagic;

import com.google.android.gms.ads.AdView;

import playback.DeferredTask;

import adsclient.AdsConfig;
import adsclient.AdsSettingsManager;
import adsclient.SeekListener;

import adsutil.AdsExecutors;
import adlog.AdLog;

import common.MessagingClient;
import common.ObjectAdapter;

import viewcompat.InitCompleteListener;
import viewcompat.ScrollCompat;

import V5.ResultCode;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ScreenBackCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.MainActivityCallbacks;
import app.ui.MainClickListener;
import app.ui.MediaListAdapter;
import app.ui.MyProjectsLoader;
import app.ui.RecyclerTouchListener;
import app.ui.TokenUpdateRequest;
import ui.UpdateCheckRequest;
import app.ui.VideoAdapter;
import app.ui.VideoItem;

import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.m7;
import com.google.android.gms.internal.ads.pa;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import runners.InitTask;

import base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionCheck;

import tasks.CompleteListenerEntry;
import tasks.TaskRunners;
import tasks.TaskSource;
import tasks.TokenTask;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate. Being weak, it lets other components reach the live screen without keeping
     * a finished one from being collected.
     */
    public static WeakReference<MainActivity> instance;
    /**
     * Filled once in onCreate, in the same order as the label and icon arrays, and handed to the
     * tools grid adapter.
     */
    public final ArrayList<VideoItem> toolList = new ArrayList<>();
    /**
     * Cleared before each update request in checkForUpdates and replaced with the list passed to
     * showUpdateButton.
     */
    public ArrayList<VideoItem> updateList = new ArrayList<>();
    /**
     * Backing list for projectListAdapter.
     */
    public final ArrayList<VideoItem> projectList = new ArrayList<>();
    public AutoFitRecyclerView toolsGrid;
    public SwipeRefreshLayout refreshLayout;
    public ImageView updateButton;
    public LinearLayout permissionBanner;
    public RecyclerView projectRecycler;
    public NestedScrollView contentScroll;
    public MediaListAdapter projectListAdapter;
    public FrameLayout adFrame;
    public AdView adController;
    public TextView welcomeText, toolbarTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button openExplorer = findViewById(R.id.videoexplorer);
        adFrame = findViewById(R.id.adframe);
        ImageView openSettings = findViewById(R.id.settings);
        ImageView checkUpdate = findViewById(R.id.upgrade);
        updateButton = findViewById(R.id.autoupdate);
        ImageView helpTips = findViewById(R.id.tips);
        permissionBanner = findViewById(R.id.permissionbar);
        contentScroll = findViewById(R.id.scrollarea);
        toolsGrid = findViewById(R.id.grid);
        projectRecycler = findViewById(R.id.projectrecycler);
        refreshLayout = findViewById(R.id.swiperefresh);
        welcomeText = findViewById(R.id.welcome);
        toolbarTitle = ((Toolbar) findViewById(R.id.bar)).findViewById(R.id.title);
        instance = new WeakReference<>(this);
        // The two arrays are parallel: entry i of toolLabels pairs with entry i of toolIcons, and
        // the fill loop below reads exactly fifteen of each.
        String[] toolLabels = {"Trim", "Compress", "Audio", "Mix", "Mute", "Join", "Image", "Convert", "Fast", "Slow", "Crop", "GIF", "Rotate", "Split", "Reverse"};
        Integer[] toolIcons = {R.drawable.scissors, R.drawable.compress, R.drawable.audio, R.drawable.merge, R.drawable.mute, R.drawable.join, R.drawable.image, R.drawable.converter, R.drawable.forward, R.drawable.backward, R.drawable.crop, R.drawable.gif, R.drawable.rotate, R.drawable.split, R.drawable.reverse};
        // Start the ads SDK once; while it is starting, later listeners are only queued
        InitCompleteListener initListener = new InitCompleteListener();
        AdsSettingsManager settingsManager = AdsSettingsManager.getInstance();
        // Set only by the caller that turns initializing on, so the setup block runs once even if
        // several screens reach this point together.
        boolean beginInit = false;
        synchronized (settingsManager.initLock) {
            // Another caller's setup is still running, so this listener is only queued and is told
            // when that setup ends.
            if (settingsManager.initializing) {
                settingsManager.pendingListeners.add(initListener);
            } else if (!settingsManager.initialized) {
                // The first caller marks setup as started and queues its own listener before
                // leaving the lock, so later callers take the branch above.
                settingsManager.initializing = true;
                settingsManager.pendingListeners.add(initListener);
                beginInit = true;
            } else {
                // Setup already finished, so the current status is read instead of a listener
                // being queued.
                settingsManager.getInitStatus();
            }
        }
        // The remote calls run after initLock is released, so concurrent callers hold that lock
        // only for the flag check.
        if (beginInit) {
            synchronized (settingsManager.settingsLock) {
                try {
                    // A RemoteException from these calls is logged, and setup still continues with
                    // the steps after the catch.
                    settingsManager.ensureClient(this);
                    settingsManager.settingsClient.setInitListener(new SeekListener(settingsManager, 0));
                    settingsManager.settingsClient.setAdapterCreator(new pa());
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                m7.a(this);
                // The branches are checked in order, and each needs both of its flags to be true.
                // The first uses the background executor with task kind 3 and the second the
                // worker executor with kind 4. If neither matches, setup runs synchronously on the
                // calling thread.
                if ((Boolean) L7.a.p() && (Boolean) AdsConfig.current.flags.read(m7.za)) {
                    AdLog.info("Initializing on bg thread");
                    AdsExecutors.background.execute(new InitTask(settingsManager, 3, this));
                } else if ((Boolean) L7.b.p() && (Boolean) AdsConfig.current.flags.read(m7.za)) {
                    AdsExecutors.worker.execute(new InitTask(settingsManager, 4, this));
                } else {
                    AdLog.info("Initializing on calling thread");
                    settingsManager.startInitialization(this);
                }
            }
        }
        welcomeText.setText(getString(R.string.sys_welcome));
        // Nested scrolling is off on both lists so that the outer NestedScrollView scrolls the
        // whole page as one.
        ScrollCompat.setNestedScrolling(toolsGrid, false);
        ScrollCompat.setNestedScrolling(projectRecycler, false);
        // Pull-to-refresh starts disabled. The layout is also handed to MyProjectsLoader in
        // loadProjects.
        refreshLayout.setEnabled(false);
        // The bound of 15 matches both array lengths; a shorter array would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 15; i++) {
            VideoItem item = new VideoItem();
            item.title = toolLabels[i];
            item.iconRes = toolIcons[i];
            toolList.add(item);
        }
        VideoAdapter toolsAdapter = new VideoAdapter(MainActivity.this, toolList);
        toolsGrid.setAdapter(toolsAdapter);
        projectListAdapter = new MediaListAdapter(MainActivity.this, "MyProjects", projectList, null, null);
        projectRecycler.setAdapter(projectListAdapter);
        // First project load. onResume repeats it on every return to this screen.
        loadProjects();
        // A missing or empty stored token leads to a fresh fetch. Otherwise a TokenUpdateRequest
        // is queued on the messaging client.
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_firebase_token", "").isEmpty()) {
            // Fetch the messaging token and deliver the result on the main thread
            FirebaseMessaging messaging;
            // The shared messaging instance is looked up while holding the class lock.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            TaskSource tokenSource = new TaskSource();
            // The fetch runs on the messaging init executor and completes the task held by
            // tokenSource.
            messaging.initExecutor.execute(new DeferredTask(messaging, 14, tokenSource));
            TokenTask tokenTask = tokenSource.task;
            // The result listener is queued on the main-thread runner before the flush, so the
            // result is delivered even if the task already finished.
            tokenTask.listenerQueue.enqueue(new CompleteListenerEntry(TaskRunners.mainThread, new MainActivityCallbacks(MainActivity.this)));
            // Delivers the queued listener at once if the task is already complete; otherwise
            // delivery waits for completion.
            tokenTask.flushIfComplete();
        } else {
            MessagingClient.getInstance(MainActivity.this).addRequest(new TokenUpdateRequest(MainActivity.this, new ResultCode(14), new ResultCode(15)));
        }
        // The lifecycle methods below all null-check adController before using it.
        adController = MyUtility.loadBannerAd(MainActivity.this, adFrame, "TopBottom");
        refreshLayout.setOnRefreshListener(new MainActivityCallbacks(MainActivity.this));
        // One listener class serves every header button, and its second argument tells it which
        // button it is attached to.
        updateButton.setOnClickListener(new MainClickListener(MainActivity.this, 0));
        openSettings.setOnClickListener(new MainClickListener(MainActivity.this, 1));
        checkUpdate.setOnClickListener(new MainClickListener(MainActivity.this, 2));
        projectRecycler.itemTouchListeners.add(new RecyclerTouchListener(MainActivity.this, toolsGrid, new ObjectAdapter(MainActivity.this, 22)));
        openExplorer.setOnClickListener(new MainClickListener(MainActivity.this, 3));
        helpTips.setOnClickListener(new MainClickListener(MainActivity.this, 4));
        // Back presses are handled by this dispatcher callback, tied to this screen's lifecycle.
        ScreenBackCallback backPressCallback = new ScreenBackCallback(MainActivity.this, 14);
        getOnBackPressedDispatcher().addCallback(MainActivity.this, backPressCallback);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as on a cancelled request, leaves the stored flag as it was. Only
        // the first permission's result is read.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The flag is stored as a string: "0" after a grant, "1" after a denial.
                getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_first_time", "0").apply();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_first_time", "1").apply();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadProjects();

        // Any stored value other than "0" is parsed, including a missing one. The missing value ""
        // fails with a JSONException, which is only logged, and no dialog is shown.
        if (!getSharedPreferences("sp", MODE_PRIVATE).getString("sp_fcm_updates", "").equals("0")) {
            ArrayList<VideoItem> notificationList = new ArrayList<>();
            try {
                // The expected shape is {"jsonResult":[{"version":..., "description":...}, ...]}.
                // Any missing key throws before the dialog is shown.
                JSONObject data = new JSONObject(getSharedPreferences("sp", MODE_PRIVATE).getString("sp_fcm_updates", ""));
                JSONArray resultArray = data.getJSONArray("jsonResult");
                int arraySize = resultArray.length();
                for (int i = 0; i < arraySize; i++) {
                    JSONObject item = resultArray.getJSONObject(i);
                    VideoItem notification = new VideoItem();
                    notification.version = item.getString("version");
                    notification.description = item.getString("description");
                    notificationList.add(notification);
                }
                MyUtility.showChangelogDialog(MainActivity.this, "0", notificationList);
                // The value becomes "0" only after the dialog is shown, so the changelog appears
                // once. After a parse error the old value stays and is parsed again on the next
                // resume.
                getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_fcm_updates", "0").apply();
            } catch (JSONException e) {
                Log.e("MainActivity", "An error occurred.", e);
            }
        }
        checkForUpdates();
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that level the banner
        // keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionCheck.check(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                permissionBanner.setVisibility(View.GONE);
            } else {
                permissionBanner.setVisibility(View.VISIBLE);
            }
        }
        MyUtility.initBilling(MainActivity.this);
        if (adController != null) {
            // After a purchase the ad is destroyed, but adController stays set, so onPause and
            // onDestroy still call pause and destroy on it.
            if (!MyUtility.isPurchased(MainActivity.this)) {
                adController.resume();
            } else {
                adController.destroy();
            }
        }
    }

    public final void checkForUpdates() {
        // Checks only when the preference is exactly "1". Any other value stops the blink
        // animation and hides the button.
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_auto_check_update", "").equals("1")) {
            // While the button is already showing, no new request is sent, so updateList keeps the
            // list last passed to showUpdateButton.
            if (updateButton.getVisibility() == View.GONE) {
                updateList.clear();
                MessagingClient.getInstance(MainActivity.this).addRequest(new UpdateCheckRequest(new MainActivityCallbacks(MainActivity.this), new ResultCode(15), 0));
            }
        } else {
            updateButton.clearAnimation();
            updateButton.setVisibility(View.GONE);
        }
    }

    public final void loadProjects() {
        // The project folder comes from "sp_path" and is "" when unset. Each call starts a new
        // loader.
        String projectPath = getSharedPreferences("sp", MODE_PRIVATE).getString("sp_path", "");
        new MyProjectsLoader(MainActivity.this, "MyProjects", projectListAdapter, projectPath, refreshLayout, contentScroll).start();
    }

    public final void showUpdateButton(String status, ArrayList<VideoItem> updates) {
        // The list is stored whatever the status is. Only the exact string "yes" shows the button
        // and starts it blinking; a null status throws NullPointerException.
        updateList = updates;
        if (status.equals("yes")) {
            Animation blinkAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.startAnimation(blinkAnimation);
        } else {
            updateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        if (adController != null) {
            adController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The ad is paused before the superclass pause.
        if (adController != null) {
            adController.pause();
        }
        super.onPause();
    }
}

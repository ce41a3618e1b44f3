/*
 * Shows the files in one project folder as a grid and lets the user select them through an
 * ActionMode. The folder path is the base path saved under sp_path joined with the page title from
 * the intent. loadProjects hands that path to a new MyProjectsLoader, and it runs from onCreate
 * and again on every onResume. projectList is shared with MediaListAdapter. selectItem toggles
 * selections in the adapter, keeps the ActionMode title and Select All label in step, and ends the
 * mode when nothing is selected. deleteRecursively removes a file or folder tree, and a static
 * weak reference exposes the current instance.
 */
package com.obvalix.vidmagic;

import refresh.RefreshAction;

import com.google.android.gms.ads.AdView;

import common.ObjectAdapter;

import handlers.IndexedClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ScreenBackCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RecyclerTouchListener;
import app.ui.MediaListAdapter;
import app.ui.ProjectActionModeCallback;
import app.ui.MyProjectsLoader;

import base.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * To show projects from directory
 */

public class MyProjects extends BaseActivity {

    /**
     * Set in each onCreate to the newest instance; being weak, it does not keep a destroyed
     * activity in memory, so callers of get() must expect null.
     */
    public static WeakReference activityRef;
    /**
     * Same list object passed to the adapter; selectItem compares its size with the selection
     * count to choose between Select All and Deselect All.
     */
    public final ArrayList projectList = new ArrayList();
    public final ProjectActionModeCallback actionCallback = new ProjectActionModeCallback(this);
    public MediaListAdapter projectAdapter;
    public ActionMode actionMode;
    public AutoFitRecyclerView recyclerView;
    public FrameLayout adContainer;
    public AdView adBanner;
    public NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public TextView titleText;
    public String pageTitle;
    /**
     * Passed to both the adapter and the loader, and null when the intent has no extras.
     */
    public String referrer;

    /**
     * Deletes depth-first so a directory is empty when its own delete runs; child results are
     * ignored and the return value is that of the final delete. A missing path returns false, and
     * if listFiles returns null the directory delete is still attempted and fails while it has
     * contents. A folder holding one file deletes the file, then the folder, and returns true.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }

        return file.delete();
    }

    /**
     * Hides menu item 0 and shows items 1 to 3; does nothing outside an action mode.
     */
    public final void updateActionMenu() {
        if (actionMode != null) {
            actionMode.getMenu().getItem(0).setVisible(false);
            actionMode.getMenu().getItem(1).setVisible(true);
            actionMode.getMenu().getItem(2).setVisible(true);
            actionMode.getMenu().getItem(3).setVisible(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprojects);

        adContainer = findViewById(R.id.ad_container);
        scrollView = findViewById(R.id.scroll_view);
        recyclerView = findViewById(R.id.projects_grid);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.btn_back);
        titleText = toolbar.findViewById(R.id.txt_title);

        // Get activity reference
        activityRef = new WeakReference(this);

        // Get the data from the parent activity
        Intent intent = getIntent();

        // Obtain the extras from the intent
        Bundle bundle = intent.getExtras();

        // Without extras the toolbar title is left as laid out, and pageTitle and referrer stay
        // null.
        if (bundle != null) {
            referrer = bundle.getString("referrer");
            pageTitle = bundle.getString("title");

            // Set the toolbar title
            titleText.setText(pageTitle);
        }

        // Load the projects
        projectAdapter = new MediaListAdapter(this, referrer, projectList, recyclerView, scrollView);
        recyclerView.setAdapter(projectAdapter);

        // Load and show the projects
        loadProjects();

        // Load the ad
        adBanner = MyUtility.loadBannerAd(this, adContainer, "TopBottom");

        // Handle the onRefresh event and refresh the list of projects
        refreshLayout.setOnRefreshListener(new RefreshAction(this, 23));

        // Handle the click event on recycler view items
        recyclerView.itemTouchListeners.add(new RecyclerTouchListener(this, recyclerView, new ObjectAdapter(this, 23)));

        // Handle the click event on the back button
        backButton.setOnClickListener(new IndexedClickListener(this, 6));

        // Handle the back button click event
        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 17);
        // Tied to this activity's lifecycle, so the dispatcher only calls it while the activity is
        // started.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Each call starts a new MyProjectsLoader for the current folder, so calls from onCreate and
     * from every onResume each reload the list.
     */
    public final void loadProjects() {
        // An unset sp_path yields "", which makes the folder File.separator followed by pageTitle.
        String baseDir = getSharedPreferences("sp", MODE_PRIVATE).getString("sp_path", "");
        String outputDir;

        // Avoids a doubled separator: base paths /base/ and /base both give /base/ plus the title.
        if (baseDir.endsWith(File.separator)) {
            outputDir = baseDir + pageTitle;
        } else {
            outputDir = baseDir + File.separator + pageTitle;
        }

        // Start loading the video or audio files
        new MyProjectsLoader(this, referrer, projectAdapter, outputDir, refreshLayout, scrollView).start();
    }

    public final void selectItem(int selectedIndex) {
        // The refresh gesture is disabled while items are being selected.
        refreshLayout.setEnabled(false);
        projectAdapter.toggleSelection(selectedIndex);

        // Update the action mode title
        actionMode.setTitle(projectAdapter.selectedItems.size() + " " + getResources().getString(R.string.items));

        // With 10 projects, a third selection gives a title of 3 and the items string plus a
        // Select All label, selecting all 10 switches the label to Deselect All, and removing the
        // last selection finishes the mode.
        if (projectAdapter.selectedItems.size() == 0) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (projectAdapter.selectedItems.size() == projectList.size()) {
                actionMode.getMenu().getItem(3).setTitle("Deselect All");
            } else {
                actionMode.getMenu().getItem(3).setTitle("Select All");
            }

            // Menu visibility is reset on every change that leaves items selected.
            updateActionMenu();
        }
    }

    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pause the ads
        if (adBanner != null) {
            adBanner.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // ReStart the ads
        if (adBanner != null) {
            // Reloads on each return to the foreground, so files added or removed while the screen
            // was hidden show up.
            adBanner.resume();
        }

        // Reload sessions
        loadProjects();
    }
}

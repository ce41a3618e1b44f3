/*
 * Shows a spinner of media folders and a grid of items for the current screen. The list that
 * MediaFolderLoader is started with is the same instance given to the spinner adapter, and
 * selectedItems is shared with the grid adapter. The "referrer" extra is passed to both the grid
 * adapter and the loader, so it must be read before they are created. Picks, spinner changes,
 * refreshes and the back button go to listener objects that receive this activity.
 */
package com.obvalix.vidmagic;

import refresh.RefreshAction;

import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ScreenBackCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.MediaFolderLoader;
import app.ui.PickerActionListener;
import app.ui.PickerSelectionListener;
import app.ui.PickerSpinnerListener;
import app.ui.RecyclerTouchListener;
import app.ui.ToolListAdapter;
import app.ui.VideoListAdapter;

import base.BaseActivity;

import java.util.ArrayList;

public class FilePicker extends BaseActivity {

    public AutoFitRecyclerView recyclerView;
    public ToolListAdapter galleryAdapter;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;

    public FrameLayout bannerContainer;
    public Spinner sortSpinner;
    public AdView bannerAd;
    /**
     * referrer comes from the caller's extras and stays null without them. selectedFolder is not
     * assigned anywhere in this class.
     */
    public String referrer, selectedFolder;
    public TextView titleLabel;
    /**
     * Raw lists kept final, so the adapters and loader that are given them always hold the same
     * instances.
     */
    public final ArrayList videoItems = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_picker_layout);

        bannerContainer = findViewById(R.id.main_banner);
        scrollView = findViewById(R.id.scrollView);
        recyclerView = findViewById(R.id.recycler_view);
        sortSpinner = findViewById(R.id.spinner);
        refreshLayout = findViewById(R.id.refresh_layout);
        //Create Object for back button and register onClick listener
        Toolbar toolbar = findViewById(R.id.tool_bar);
        ImageView backButton = toolbar.findViewById(R.id.back);
        titleLabel = findViewById(R.id.message);
        Button pickBtn = findViewById(R.id.pick_button);

        //Set-up spinner
        final VideoListAdapter objectAdapter = new VideoListAdapter(this, videoItems);
        // The spinner adapter wraps videoItems while the list is still empty.
        sortSpinner.setAdapter(objectAdapter);

        //Get values from previous activity
        Intent callerIntent = getIntent();
        Bundle packageFromCaller = callerIntent.getExtras();
        if (packageFromCaller != null) {
            referrer = packageFromCaller.getString("referrer");
            String title = packageFromCaller.getString("title");
            // With a title of "Videos", the label reads the select_heading string, then " Videos
            // Found !".
            titleLabel.setText(getResources().getString(R.string.select_heading).concat(" ").concat(title).concat(" Found !"));
        }

        //Set-up RecyclerView
        galleryAdapter = new ToolListAdapter(this, referrer, selectedItems, recyclerView);
        recyclerView.setAdapter(galleryAdapter);

        //Load media folders
        sortSpinner.setSelection(0);
        MediaFolderLoader imageLoaderAsync = new MediaFolderLoader(this, referrer, videoItems, objectAdapter, refreshLayout);
        imageLoaderAsync.start();

        //Load & Show Banner Ad
        bannerAd = MyUtility.loadBannerAd(this, bannerContainer, "TopBottom");

        refreshLayout.setOnRefreshListener(new RefreshAction(this, 22));

        // Touches on grid items are routed through RecyclerTouchListener to a
        // PickerSelectionListener that also holds the pick button.
        recyclerView.itemTouchListeners.add(new RecyclerTouchListener(this, recyclerView, new PickerSelectionListener(this, pickBtn,14, false)));

        pickBtn.setOnClickListener(new PickerActionListener(this, 0));
        sortSpinner.setOnItemSelectedListener(new PickerSpinnerListener(this, pickBtn));
        backButton.setOnClickListener(new PickerActionListener(this, 1));

        //Allow user for exit facility!
        ScreenBackCallback backPress = new ScreenBackCallback(this, 8);
        getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    @Override
    public final void onDestroy() {
        // The ad is destroyed before super.onDestroy() and paused before super.onPause(), but
        // resumed after super.onResume().
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        if (bannerAd != null) bannerAd.pause();
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }
}

/*
 * Shows the terms page in a WebView when the device is online, and an offline layout otherwise.
 * onCreate binds the views, runs loadTerms, and hooks up the retry and back buttons plus a
 * back-press callback. The toolbar home item is sent to that same back dispatcher.
 */
package com.obvalix.vidmagic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.TermsClickListener;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import web.PageWebClient;

public class TermsConditions extends BaseActivity {
    public WebView termsWebView;
    public LinearLayout offlineLayout;
    public ImageView logoImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_terms_conditions);
        Button retryButton = findViewById(R.id.btn_retry);
        logoImage = findViewById(R.id.image);
        offlineLayout = findViewById(R.id.lyt_root);
        termsWebView = findViewById(R.id.web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.img_back);
        loadTerms();
        retryButton.setOnClickListener(new TermsClickListener(this, 0));
        backButton.setOnClickListener(new TermsClickListener(this, 1));
        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 26);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    public final void loadTerms() {
        Glide.getRetriever(this).get(this).load(R.drawable.ic_app_round).into(logoImage);
        if (MyUtility.isNetworkConnected(this)) {
            offlineLayout.setVisibility(View.GONE);
            // clearCache(true) also drops the disk cache, so the page is fetched fresh on each
            // load.
            termsWebView.clearCache(true);
            termsWebView.loadUrl("https://www.sample-studio.example/terms-and-conditions-app");
        } else {
            // When offline, no URL is loaded and only the offline layout is shown.
            offlineLayout.setVisibility(View.VISIBLE);
        }
        // The client is installed in both branches, after any loadUrl call has already been
        // issued.
        termsWebView.setWebViewClient(new PageWebClient(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home is routed to the back dispatcher, so it gets the same handling as a Back press
        // through the registered callback.
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

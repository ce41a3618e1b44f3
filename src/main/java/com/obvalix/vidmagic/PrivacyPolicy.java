/*
 * Shows the privacy policy page in a WebView, or an offline panel when there is no network
 * connection. onCreate binds the views and runs loadPage once, then wires the button, the toolbar
 * back icon and the back dispatcher.
 */
package com.obvalix.vidmagic;

import web.PageWebClient;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.PolicyActionListener;

import com.bumptech.glide.Glide;

import base.BaseActivity;

public class PrivacyPolicy extends BaseActivity {

	public WebView webView;
	public ImageView logoView;
	public LinearLayout offlineLayout;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		Button retryButton = findViewById(R.id.acceptButton);
		logoView = findViewById(R.id.logoBtn);
		offlineLayout = findViewById(R.id.offlineLayout);
		webView = findViewById(R.id.helpView);
		ImageView backButton = ((Toolbar) findViewById(R.id.toolBar)).findViewById(R.id.backButton);
		loadPage();
		retryButton.setOnClickListener(new PolicyActionListener(this, 0));
		backButton.setOnClickListener(new PolicyActionListener(this, 1));
		ScreenBackCallback backPressCallback = new ScreenBackCallback(this, 19);
		getOnBackPressedDispatcher().addCallback(this, backPressCallback);
	}

	/**
	 * Loads the logo on every call. With a connection it hides the offline panel, clears the
	 * WebView cache (disk files included) and loads the page; without one it only shows the panel.
	 * The WebViewClient is set in both cases.
	 */
	public final void loadPage() {
		Glide.getRetriever(this).get(this).load(R.drawable.rounded_fill_icon).into(logoView);
		if (MyUtility.isNetworkConnected(this)) {
			offlineLayout.setVisibility(View.GONE);
			webView.clearCache(true);
			webView.loadUrl("https://www.appsite.example/privacy-policy-app");
		} else offlineLayout.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new PageWebClient(this, 1));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		// The Up button goes through the back dispatcher, so the
		// registered callback handles it the same way as Back.
		if (menuItem.getItemId() == android.R.id.home) {
			getOnBackPressedDispatcher().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}

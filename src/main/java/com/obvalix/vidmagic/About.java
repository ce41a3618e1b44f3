/*
 * Shows the about screen. It fills the title with the purchase-status text and the version label,
 * then attaches AboutClickListener instances to the buttons, links and up arrow. The instances
 * differ only by an integer code from 0 to 4. It also registers a back-press callback. The toolbar
 * home item calls onBackPressed, so it uses the same back handling as the system back gesture.
 */
package com.obvalix.vidmagic;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.AboutClickListener;

import base.BaseActivity;

public class About extends BaseActivity {

	public TextView titleView, versionView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		Button shareAppBtn, moreAppBtn;
		moreAppBtn = findViewById(R.id.moreAppBtn);
		shareAppBtn = findViewById(R.id.shareAppBtn);
		Toolbar aboutToolbar = findViewById(R.id.toolbar);
		ImageView upArrow = aboutToolbar.findViewById(R.id.upArrow);

		titleView = findViewById(R.id.title);
		versionView = findViewById(R.id.version);
		TextView privacyPolicy = findViewById(R.id.privacyPolicy), tncTv = findViewById(R.id.tncTv);

		titleView.setText(MyUtility.getPurchaseStatusText(About.this));
		// The package versionName gets a "v" prefix, so versionName 2.3 shows as v2.3.
		versionView.setText("v".concat(MyUtility.getPackageInfoSafe(About.this).versionName));

		moreAppBtn.setOnClickListener(new AboutClickListener(this, 0));
		shareAppBtn.setOnClickListener(new AboutClickListener(this, 1));
		tncTv.setOnClickListener(new AboutClickListener(this, 2));
		privacyPolicy.setOnClickListener(new AboutClickListener(this, 3));
		upArrow.setOnClickListener(new AboutClickListener(this, 4));

		// Register the back-press callback
		ScreenBackCallback callback = new ScreenBackCallback(this, 1);

		// Passing this activity as the lifecycle owner removes the callback automatically when the
		// activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, callback);

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

}

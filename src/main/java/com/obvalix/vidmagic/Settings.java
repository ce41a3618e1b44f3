/*
 * Shows the settings screen. It restores the auto-update switch from shared preferences and sends
 * each row's tap to SettingsClickListener, which tells the rows apart by the integer passed with
 * this activity. The action bar home item is routed through the back dispatcher, so it ends up in
 * the same registered callback as system back.
 */
package com.obvalix.vidmagic;

import listeners.SwitchChangeListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.SettingsClickListener;

import base.BaseActivity;

public class Settings extends BaseActivity {

    /**
     * Public so the listeners, which receive this activity, can reach the switch.
     */
    public SwitchCompat autoUpdateSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.backButton);


        autoUpdateSwitch = findViewById(R.id.autoUpdateSwitch);
        TextView resetSettings = findViewById(R.id.resetSettings);
        TextView sharedFolder = findViewById(R.id.sharedFolder);
        TextView privacyPolicy = findViewById(R.id.privacyPolicy);
        TextView moreApps = findViewById(R.id.moreApps);
        TextView removeAds = findViewById(R.id.removeAds);
        TextView rateApp = findViewById(R.id.rateApp);
        TextView shareApp = findViewById(R.id.shareApp);
        TextView aboutApp = findViewById(R.id.aboutApp);
        TextView feedback = findViewById(R.id.feedback);
        // The preferences file "sp" stores the flag as a string: exactly "1" checks the switch,
        // while a missing key yields "" and leaves it off.
        SharedPreferences sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);
        String autoUpdate = sharedPreferences.getString("sp_auto_check_update", "");
        autoUpdateSwitch.setChecked(autoUpdate.equals("1"));


        // Row ids run from 0 to 9; id 1 goes to the toolbar back button instead, while the switch
        // uses a separate SwitchChangeListener that is also given 1.
        resetSettings.setOnClickListener(new SettingsClickListener(this, 0));
        sharedFolder.setOnClickListener(new SettingsClickListener(this, 2));
        privacyPolicy.setOnClickListener(new SettingsClickListener(this, 3));
        moreApps.setOnClickListener(new SettingsClickListener(this, 4));
        removeAds.setOnClickListener(new SettingsClickListener(this, 5));
        rateApp.setOnClickListener(new SettingsClickListener(this, 6));
        shareApp.setOnClickListener(new SettingsClickListener(this, 7));
        aboutApp.setOnClickListener(new SettingsClickListener(this, 8));
        feedback.setOnClickListener(new SettingsClickListener(this, 9));
        // Attached after setChecked, so restoring the saved state does not fire the change
        // listener.
        autoUpdateSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        backButton.setOnClickListener(new SettingsClickListener(this, 1));

        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 22));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the back dispatcher so the ScreenBackCallback registered in onCreate
        // handles it exactly like system back; all other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

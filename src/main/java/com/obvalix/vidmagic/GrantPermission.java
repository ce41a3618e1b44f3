/*
 * Shown while storage permission is missing; onResume closes the screen as soon as MyUtility
 * reports the permission present. Otherwise refreshPermissionState sets the buttons from two
 * inputs: whether a rationale is due for the storage permissions of the running Android version,
 * and a "sp_first_time" flag stored in the "sp" preferences. Button clicks and the back press go
 * to listener objects that receive this activity. A result for request code 1 closes the screen
 * when granted and rechecks the button state when denied.
 */
package com.obvalix.vidmagic;

import permissions.PermissionHelper;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.ScreenBackCallback;

import app.ui.PermissionClickListener;

import base.BaseActivity;

public class GrantPermission extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    public Button primaryButton, settingsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_layout);

        //Find Button Object
        settingsButton = findViewById(R.id.settings_button);
        primaryButton = findViewById(R.id.allow_button);

        //Update Button Text
        primaryButton.setText(getString(R.string.okString));

        //Set Button Visibility
        settingsButton.setVisibility(View.INVISIBLE);

        //Set on click listeners
        settingsButton.setOnClickListener(new PermissionClickListener(this, 0));
        primaryButton.setOnClickListener(new PermissionClickListener(this, 1));

        //Allow user exit facility!
        ScreenBackCallback backPress = new ScreenBackCallback(this, 10);
        getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also catches a grant made elsewhere, such as in system settings, when the user returns.
        if (MyUtility.hasStoragePermission(this)) {
            finish();
        } else {
            refreshPermissionState();
        }
    }

    /**
     * On Android 13 (TIRAMISU) and later, a rationale for either READ_MEDIA_IMAGES or
     * READ_MEDIA_AUDIO counts; earlier versions check WRITE_EXTERNAL_STORAGE.
     */
    public final void refreshPermissionState() {
        final boolean storagePermissionState;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionState = PermissionHelper.shouldShowRationale(this, android.Manifest.permission.READ_MEDIA_IMAGES)
                    || PermissionHelper.shouldShowRationale(this, android.Manifest.permission.READ_MEDIA_AUDIO);

        } else {
            storagePermissionState = PermissionHelper.shouldShowRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (storagePermissionState) {
            SharedPreferences preferences = getSharedPreferences("sp", MODE_PRIVATE);
            // When a rationale is due, the flag is stored as "1" and the plain OK state is kept.
            preferences.edit().putString("sp_first_time", "1").apply();
            primaryButton.setText(getString(R.string.okString));
            settingsButton.setVisibility(View.INVISIBLE);
        } else {
            SharedPreferences preferences = getSharedPreferences("sp", MODE_PRIVATE);
            String flag = preferences.getString("sp_first_time", "");

            // Only after the flag was stored earlier does a missing rationale switch to the grant
            // message and show the settings button; with the flag still empty, the buttons stay as
            // they are.
            if (flag.equals("1")) {
                primaryButton.setText(getString(R.string.msg_grant_permission));
                settingsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with at least one result is handled, and only the first entry of
        // grantResults decides. super is called in every case.
        if (requestCode == 1 && grantResults.length > 0) {
            int permissionState = grantResults[0];

            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                finish();
            } else if (permissionState == PackageManager.PERMISSION_DENIED) {
                refreshPermissionState();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

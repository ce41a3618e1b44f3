/*
 * Runs the launch screen. Each onStart draws the logo and a gradient title, seeds default values
 * into the "sp" preferences, then either schedules SplashActions after three seconds or calls
 * navigateNext at once. navigateNext picks the next screen from three things: storage permission,
 * whether the app directory exists and the stored sp_login flag. It opens the permission screen,
 * posts a delayed SplashActions step, opens MainActivity or exits. onCreate must run first,
 * because it binds the three view fields that onStart uses.
 */
package com.obvalix.vidmagic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.SplashActions;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import handlers.IndexedClickListener;

import java.io.File;

@SuppressLint("CustomSplashScreen")
public class SplashScreen extends BaseActivity {
    public Button skipButton;
    public ImageView logoImage;
    public TextView titleText;

    @Override
    public final void onStart() {
        super.onStart();
        logoImage.setVisibility(View.VISIBLE);
        Glide.getRetriever(this).get(this)
                .load(R.drawable.ic_app_round)
                .into(logoImage);
        // The gradient runs vertically over the first 100 px of the text; CLAMP keeps the end
        // colour for anything drawn below that.
        LinearGradient textGradient = new LinearGradient(0, 0, 0, 100,
                Color.parseColor("#ff3354"),
                Color.parseColor("#ff407d"),
                Shader.TileMode.CLAMP);
        titleText.getPaint().setShader(textGradient);
        skipButton.setVisibility(View.INVISIBLE);
        // Write defaults for any preference that has not been set yet
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_login", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_login", "0").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_permission", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_permission", "Allow").apply();
        // introValue is read before any default is written, and this same value chooses the branch
        // at the end of onStart.
        String introValue = getSharedPreferences("sp", MODE_PRIVATE).getString("sp_splash_screen", "");
        if (introValue.isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_splash_screen", "").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_auto_check_update", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_auto_check_update", "1").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_rate_us", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_rate_us", "").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_sort", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_sort", "Newest").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_fcm_updates", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_fcm_updates", "0").apply();
        if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_first_time", "").isEmpty())
            getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_first_time", "0").apply();
        // An empty sp_splash_screen value posts SplashActions after 3000 ms; any stored value
        // skips the wait and runs the navigation checks immediately.
        if (introValue.isEmpty()) {
            new Handler().postDelayed(new SplashActions(this, 1), 3000);
        } else navigateNext();
    }

    public final void navigateNext() {
        // Without storage permission the splash stays underneath GrantPermission, because this
        // branch does not call finish().
        if (MyUtility.hasStoragePermission(this)) {
            File appDirectory = MyUtility.getAppDirectory("VidMagic");
            if (appDirectory.exists()) {
                // The resolved directory path is saved as sp_path every time navigation gets this
                // far.
                getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_path", appDirectory.getAbsolutePath()).apply();
                // onStart defaults sp_login to "0", so an unset login takes this delayed
                // SplashActions route instead of opening MainActivity.
                if (getSharedPreferences("sp", MODE_PRIVATE).getString("sp_login", "").equals("0")) {
                    new Handler().postDelayed(new SplashActions(this, 0), 3000);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // finish() removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            } else {
                // A missing app directory ends the app through MyUtility.exitApp instead of
                // continuing.
                MyUtility.exitApp(this);
            }
        } else {
            Intent intent = new Intent(this, GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_start);
        skipButton = findViewById(R.id.btn_skip);
        logoImage = findViewById(R.id.image);
        titleText = findViewById(R.id.txt_title);
        skipButton.setOnClickListener(new IndexedClickListener(this, 7));
    }
}

/*
 * Runs one of two scheduled actions on the splash screen, chosen by mode. Mode 0 stores a flag in
 * shared preferences, opens MainActivity without animation and finishes the splash. Any other mode
 * hides the logo and shows the skip button with its label text set from a string resource.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.SplashScreen;

public final class SplashActions implements Runnable {
    public final int mode;
    public final SplashScreen screen;

    public SplashActions(SplashScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SplashScreen splashScreen = this.screen;
        switch (i) {
            case 0:
                // Mode 0 is Context.MODE_PRIVATE. The "sp" file and "sp_login" key must match
                // wherever the flag is read.
                SharedPreferences sharedPreferences = splashScreen.getSharedPreferences("sp", 0);
                // apply() writes to disk asynchronously, so the activity switch does not wait for
                // the write.
                sharedPreferences.edit().putString("sp_login", "1").apply();
                Intent intent = new Intent(splashScreen, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                splashScreen.startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return to it.
                splashScreen.finish();
                return;
            default:
                splashScreen.logoImage.setVisibility(View.INVISIBLE);
                splashScreen.skipButton.setText(splashScreen.getString(2131952089));
                splashScreen.skipButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}

/*
 * Handles the fullscreen viewer's buttons, and the constructor's action code sets what each
 * instance does. Code 0 shares the file now shown as a content URI. Code 1 starts the slideshow or
 * toggles the toolbar. Any other code acts as a back press. All state it reads and writes lives on
 * the PhotoFullscreen passed in, so the listener keeps none of its own.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.obvalix.vidmagic.PhotoFullscreen;
import com.obvalix.vidmagic.R;

import java.io.File;
import java.util.ArrayList;

public final class FullscreenActionListener implements View.OnClickListener {
    public final int action;

    public final PhotoFullscreen fullscreen;

    public FullscreenActionListener(final PhotoFullscreen fullscreen, final int action) {
        this.action = action;
        this.fullscreen = fullscreen;
    }

    @Override
    public final void onClick(final View ignored) {
        PhotoFullscreen fullscreen = this.fullscreen;
        switch(this.action) {
            case 0:
                // If building the URI or starting the chooser fails, for example for a file
                // outside the provider's configured paths, the error is logged and the click does
                // nothing else.
                try {
                    ArrayList imageUris = new ArrayList();
                    String authority = fullscreen.getString(R.string.fileprovider_auth);
                    File file = fullscreen.currentFile;
                    imageUris.add(FileProvider.getUriForFile(fullscreen, authority, file));
                    Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                    // Without read permission the receiving app could not open the content URI.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra("mimeType", "*/*");
                    shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    fullscreen.startActivity(Intent.createChooser(shareIntent, "Share Status"));
                } catch (Exception e) {
                    Log.e("PhotoFullscreen", "An error occurred.", e);
                }
                break;
            case 1:
                // The tag doubles as the play state, where "play" means stopped; the tag must be
                // set or toString throws.
                if (fullscreen.playButton.getTag().toString().equals("play")) {
                    fullscreen.playButton.setImageResource(R.drawable.pause);
                    fullscreen.playButton.setTag("stop");
                    fullscreen.isPlaying = true;
                    fullscreen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    fullscreen.startTimers();
                } else {
                    fullscreen.toggleToolbar();
                }
                break;
            default:
                fullscreen.getOnBackPressedDispatcher().onBackPressed();
        }

    }
}

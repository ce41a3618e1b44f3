/*
 * Handles the two action buttons of a dialog shown over an ImageVideo screen. Each click first
 * dismisses the captured dialog, then either opens the Subscription screen or runs the clip
 * export.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.Subscription;

// Binds a dismiss-then-act dialog button to a captured Dialog+activity.
public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final ImageVideo video;
    public final Dialog dialog;

    public DialogActionClickListener(ImageVideo video, Dialog dialog, int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialog d = dialog;
        ImageVideo imageVideo = video;
        // Action 0 opens Subscription with no transition animation. Every other value falls to the
        // export branch, including the 1 given to the continue button.
        switch (action) {
            case 0: // subscribe
                d.dismiss();
                Intent intent = new Intent(imageVideo, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                imageVideo.startActivity(intent);
                break;
            default: // continue
                d.dismiss();
                imageVideo.exportClip();
                break;
        }
    }
}

/*
 * Handles the buttons of the rotate screen's dialog, bound at construction to a RotateVideo, its
 * dialog and a fixed action.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.RotateVideo;
import com.obvalix.vidmagic.Subscription;

/**
 * Action 0 exports the rotated video, and any other action opens the subscription screen without
 * animation. Both dismiss the dialog first, so it does not stay over the export or the next
 * screen.
 */
public final class RotateDialogClickListener implements View.OnClickListener {
    /**
     * 0 means export; every other value, not just 1, opens Subscription.
     */
    public final int action;
    public final Dialog dialog;
    public final RotateVideo video;

    public RotateDialogClickListener(RotateVideo rotateVideo, Dialog dialog, int action) {
        this.action = action;
        this.video = rotateVideo;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RotateVideo rotateVideo = this.video;
                // getClass() throws NullPointerException for a null video before the dialog is
                // dismissed.
                rotateVideo.getClass();
                this.dialog.dismiss();
                rotateVideo.exportVideo();
                return;
            default:
                RotateVideo rotateVideo2 = this.video;
                rotateVideo2.getClass();
                this.dialog.dismiss();
                // Explicit intent with the RotateVideo activity as context, so Subscription starts
                // on top of it in the same task.
                Intent intent = new Intent(rotateVideo2, (Class<?>) Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                rotateVideo2.startActivity(intent);
                return;
        }
    }
}

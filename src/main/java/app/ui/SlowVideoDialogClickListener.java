/*
 * Handles the two action buttons of the slow-motion upgrade dialog. Mode 0 dismisses it and runs
 * exportVideo, and any other mode dismisses it and opens Subscription without animation. The
 * dialog is closed in both branches before the export or the new screen starts.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.SlowVideo;
import com.obvalix.vidmagic.Subscription;

public final class SlowVideoDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SlowVideo video;
    public final int mode;

    public SlowVideoDialogClickListener(SlowVideo slowVideo, Dialog dialog, int mode) {
        this.mode = mode;
        this.video = slowVideo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SlowVideo slowVideo = this.video;
        slowVideo.getClass();
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                slowVideo.exportVideo();
                return;
            default:
                dialog.dismiss();
                Intent intent = new Intent(slowVideo, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                slowVideo.startActivity(intent);
                return;
        }
    }
}

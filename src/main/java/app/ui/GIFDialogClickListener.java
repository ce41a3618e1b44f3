/*
 * Handles the two buttons of the GIF screen's dialog. Action 0 closes the dialog and starts
 * GIFVideo.exportVideo; any other action closes it and opens Subscription with no transition.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.Subscription;

public final class GIFDialogClickListener implements View.OnClickListener {
    public final int action;

    public final Dialog dialog;

    public final GIFVideo video;

    public GIFDialogClickListener(final GIFVideo video, final Dialog dialog, final int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View ignored) {
        Dialog dia = this.dialog;
        GIFVideo video = this.video;
        switch(this.action) {
            case 0:
                // getClass() throws NullPointerException for a null video before the dialog is
                // touched.
                video.getClass();
                // Dismissed first, so the dialog does not stay over the export.
                dia.dismiss();
                video.exportVideo();
                break;
            default:
                video.getClass();
                dia.dismiss();
                Intent intent = new Intent(video, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                video.startActivity(intent);
        }

    }
}

/*
 * Closes its dialog and then either starts compression on the CompressVideo screen or starts the
 * Subscription activity, depending on the action passed at construction.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.Subscription;

/**
 * Buttons of the proceed-or-subscribe dialog on the compression screen. Action 0 proceeds and any
 * other action opens Subscription.
 */
public final class CompressDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int action;
    public final CompressVideo video;

    public CompressDialogClickListener(CompressVideo video, Dialog dialog, int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The dialog is dismissed before compression starts, so it does not stay over the
                // screen.
                dialog.dismiss();
                video.startCompression();
                break;
            // Every non-zero action takes this branch, and FLAG_ACTIVITY_NO_ANIMATION suppresses
            // the transition into Subscription.
            default:
                dialog.dismiss();
                // The CompressVideo activity is the context for this explicit intent, so
                // Subscription opens in the same task on top of it.
                Intent intent = new Intent(video, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                video.startActivity(intent);
                break;
        }
    }
}

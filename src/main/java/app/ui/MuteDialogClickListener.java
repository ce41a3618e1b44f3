/*
 * Handles the two buttons of a dialog shown over MuteVideo: action 0 closes the dialog and starts
 * the muted export, and any other action closes it and opens the Subscription screen without a
 * transition animation.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.Subscription;

public final class MuteDialogClickListener implements View.OnClickListener {

    public final int action;
    public final MuteVideo video;
    public final Dialog dialog;

    public MuteDialogClickListener(MuteVideo video, Dialog dialog, int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0 -> {
                // getClass() here throws a NullPointerException if video is null, before the
                // dialog is touched.
                video.getClass();
                dialog.dismiss();
                video.exportMutedVideo();
            }
            default -> {
                video.getClass();
                dialog.dismiss();
                Intent intent = new Intent(video, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                video.startActivity(intent);
            }
        }
    }
}

/*
 * Handles the two action buttons of the conversion prompt dialog. Mode 0 closes the dialog and
 * starts the conversion on ConvertVideo; any other mode closes it and opens the Subscription
 * screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.Subscription;

public final class ConvertDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final int mode;

    public final ConvertVideo video;

    public ConvertDialogClickListener(ConvertVideo video, Dialog dialog, int mode) {
        this.mode = mode;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                ConvertVideo convertVideo = this.video;
                Dialog dialog = this.dialog;
                // Dismissing before acting means the dialog does not remain on screen whichever
                // button is pressed.
                dialog.dismiss();
                convertVideo.startConversion();
            }
            default -> {
                ConvertVideo convertVideo = this.video;
                Dialog dialog = this.dialog;
                dialog.dismiss();
                Intent intent = new Intent(convertVideo, Subscription.class);
                // The flag suppresses the transition animation when the subscription screen opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                convertVideo.startActivity(intent);
            }
        }
    }
}

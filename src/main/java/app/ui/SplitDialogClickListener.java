/*
 * Unlike the other tool dialogs, mode 0 here opens Subscription, and every other mode closes the
 * dialog and runs SplitVideo.splitVideo.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.SplitVideo;
import com.obvalix.vidmagic.Subscription;

public final class SplitDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final SplitVideo video;

    public SplitDialogClickListener(SplitVideo video, Dialog dialog, int mode) {
        this.mode = mode;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SplitVideo splitVideo = this.video;
        // Both branches dismiss first, so the dialog never stays open over the next screen or the
        // split.
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                Intent intent = new Intent(splitVideo, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                splitVideo.startActivity(intent);
                return;
            }
            default: {
                dialog.dismiss();
                splitVideo.splitVideo();
                return;
            }
        }
    }
}

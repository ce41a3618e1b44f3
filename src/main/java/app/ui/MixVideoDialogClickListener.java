/*
 * Handles the two action buttons of the audio-mixer upgrade dialog. Mode 0 dismisses it and opens
 * Subscription without animation, and any other mode dismisses it and runs cutAudioSegment on the
 * mixer. The dialog is closed in both branches before the next step starts.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.MixVideo;
import com.obvalix.vidmagic.Subscription;

public final class MixVideoDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final MixVideo video;

    public MixVideoDialogClickListener(MixVideo mixVideo, Dialog dialog, int mode) {
        this.mode = mode;
        this.video = mixVideo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        MixVideo video = this.video;
        video.getClass();
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(video, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                video.startActivity(intent);
                return;
            default:
                dialog.dismiss();
                video.cutAudioSegment();
                return;
        }
    }
}

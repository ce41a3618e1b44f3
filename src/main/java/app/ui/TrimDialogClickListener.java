/*
 * Button handler for the dialog built from the dialog_ad layout on the trim screen. Both actions
 * dismiss the dialog first. Action 0 then exports the trimmed video, and any other code opens
 * Subscription with no transition animation.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.Subscription;
import com.obvalix.vidmagic.TrimVideo;

public final class TrimDialogClickListener implements View.OnClickListener
{
    public final TrimVideo video;
    public final Dialog dialog;
    public final int action;

    public TrimDialogClickListener(TrimVideo video, Dialog dialog, int action)
    {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                this.dialog.dismiss();
                this.video.exportTrimmedVideo();
                break;

            default:
                this.dialog.dismiss();

                Intent intent = new Intent(TrimDialogClickListener.this.video, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.video.startActivity(intent);
                break;
        }
    }
}

/*
 * Handles the continue and subscribe buttons of ReverseVideo's save dialog. Each click dismisses
 * the captured dialog, then saves the reversed video or opens Subscription.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.ReverseVideo;
import com.obvalix.vidmagic.Subscription;

// Binds a dismiss-then-act dialog button to a captured Dialog+activity (subscribe/continue).
public final class ReverseDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ReverseVideo video;
    public final Dialog dialog;

    public ReverseDialogClickListener(ReverseVideo video, Dialog dialog, int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialog d = dialog;
        ReverseVideo rv = video;
        // 0 is continue and calls saveReversed, and any other value opens Subscription with no
        // transition animation. The dialog is dismissed before either action starts.
        switch (action) {
            case 0: // continue
                d.dismiss();
                rv.saveReversed();
                break;
            default: // subscribe
                d.dismiss();
                Intent intent = new Intent(rv, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                rv.startActivity(intent);
                break;
        }
    }
}

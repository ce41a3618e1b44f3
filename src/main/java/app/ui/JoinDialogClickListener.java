/*
 * Handles the continue and subscribe buttons of the save dialog shown over JoinVideo. Each click
 * dismisses the captured dialog before acting.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.JoinVideo;
import com.obvalix.vidmagic.Subscription;

// Binds a dismiss-then-act dialog button to a captured Dialog+activity (continue/subscribe).
public final class JoinDialogClickListener implements View.OnClickListener {
    public final int action;
    public final JoinVideo video;
    public final Dialog dialog;

    public JoinDialogClickListener(JoinVideo video, Dialog dialog, int action) {
        this.action = action;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialog d = dialog;
        JoinVideo jv = video;
        // Here 0 means continue and runs exportJoined, and any other value opens Subscription.
        // This is the reverse of DialogActionClickListener's numbering, so callers must pass the
        // matching codes.
        switch (action) {
            case 0: // continue
                d.dismiss();
                jv.exportJoined();
                break;
            default: // subscribe
                d.dismiss();
                Intent intent = new Intent(jv, Subscription.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                jv.startActivity(intent);
                break;
        }
    }
}

/*
 * Dispatches clicks on the JoinVideo screen by a fixed action code: toggle playback, open the file
 * picker to choose clips, save the joined video, or go back. Saving exports at once when a
 * purchase is recorded. Otherwise it shows a non-cancelable dialog wired to
 * JoinDialogClickListener and DialogDismissListener if the network is up, and a toast if not.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.FilePicker;
import com.obvalix.vidmagic.JoinVideo;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

// Click bindings for JoinVideo (play-pause, file picker, save dialog, back).
public final class JoinVideoClickListener implements View.OnClickListener {
    public final int action;
    public final JoinVideo video;

    public JoinVideoClickListener(JoinVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        JoinVideo jv = video;
        // Code 0 and any value above 3 both toggle playback.
        switch (action) {
            case 0: // pause or play
                jv.togglePlayback();
                break;
            case 1: // pick videos to join
                Intent intent = new Intent(jv, FilePicker.class);
                Bundle bundle = new Bundle();
                // FilePicker receives the same string as both referrer and title, packed in one
                // Bundle and attached with putExtras.
                bundle.putString("referrer", "Video Joiner");
                bundle.putString("title", "Video Joiner");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                jv.startActivity(intent);
                break;
            case 2: // save join
                // onPause runs before the purchase check, so it runs on every save path.
                jv.onPause();
                if (MyUtility.isPurchased(jv)) {
                    jv.exportJoined();
                } else if (MyUtility.isNetworkConnected(jv)) {
                    Dialog dialog = new Dialog(jv, 2132017522);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button continueButton = (Button) dialog.findViewById(R.id.cont11111);
                    Button subscribeButton = (Button) dialog.findViewById(R.id.subsi);
                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeDiag);
                    // Continue is bound with 0 and subscribe with 1, matching
                    // JoinDialogClickListener's switch.
                    continueButton.setOnClickListener(new JoinDialogClickListener(jv, dialog, 0));
                    subscribeButton.setOnClickListener(new JoinDialogClickListener(jv, dialog, 1));
                    // Because the dialog is not cancelable, Back cannot close it, so this close
                    // icon and the two buttons are its only exits.
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 5));
                } else {
                    MyUtility.showToast(jv, "Internet connection is required to proceed.");
                }
                break;
            case 3: // backButton
                jv.getOnBackPressedDispatcher().onBackPressed();
                break;
            default: // play
                jv.togglePlayback();
                break;
        }
    }
}

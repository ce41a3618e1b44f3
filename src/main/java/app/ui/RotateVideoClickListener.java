/*
 * Dispatches RotateVideo screen clicks by a fixed action code. Codes 0 to 2 only store a rotate
 * filter expression in rotateFilter and do nothing else, 3 toggles playback, 4 saves, and 5 goes
 * back. Saving exports at once when purchased. Otherwise it shows a non-cancelable dialog wired to
 * RotateDialogClickListener and DialogDismissListener when online, or a toast offline.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.RotateVideo;

// Toolbar/button click bindings for RotateVideo.
public final class RotateVideoClickListener implements View.OnClickListener {
    public final int action;
    public final RotateVideo video;

    public RotateVideoClickListener(RotateVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        RotateVideo rv = video;
        switch (action) {
            case 0: // rotate 90 clockwise
                // The angle is given as degrees times PI/180, so 90 becomes about 1.571. A quarter
                // turn swaps the frame's width and height so the whole picture fits.
                rv.rotateFilter = "rotate=90*PI/180:ow=ih:oh=iw";
                break;
            case 1: // rotate 180 clockwise
                // A half turn keeps the frame's width and height, so no ow or oh options are
                // given.
                rv.rotateFilter = "rotate=180*PI/180";
                break;
            case 2: // rotate 270 clockwise
                // Like 90, a three-quarter turn swaps width and height, and 270 times PI/180 is
                // about 4.712 radians.
                rv.rotateFilter = "rotate=270*PI/180:ow=ih:oh=iw";
                break;
            case 3: // pause or play
                rv.togglePlayback();
                break;
            case 4: // save rotate
                // onPause is called before the checks, so every save path runs it.
                rv.onPause();
                if (MyUtility.isPurchased(rv)) {
                    rv.exportVideo();
                } else if (MyUtility.isNetworkConnected(rv)) {
                    Dialog dialog = new Dialog(rv, 2132017522);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button continueButton = (Button) dialog.findViewById(R.id.cont11111);
                    Button subscribeButton = (Button) dialog.findViewById(R.id.subsi);
                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeDiag);
                    // Continue gets 0 and subscribe gets 1, the codes RotateDialogClickListener
                    // receives.
                    continueButton.setOnClickListener(new RotateDialogClickListener(rv, dialog, 0));
                    subscribeButton.setOnClickListener(new RotateDialogClickListener(rv, dialog, 1));
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 10));
                } else {
                    MyUtility.showToast(rv, "Internet connection is required to proceed.");
                }
                break;
            case 5: // back
                rv.getOnBackPressedDispatcher().onBackPressed();
                break;
            // Code 3 and any value above 5 both toggle playback.
            default: // pause or play
                rv.togglePlayback();
                break;
        }
    }
}

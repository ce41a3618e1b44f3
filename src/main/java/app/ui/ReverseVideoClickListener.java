/*
 * Dispatches ReverseVideo screen clicks by a fixed action code: toggle playback, save the reversed
 * video, or go back. Saving runs at once when a purchase is recorded. Otherwise it opens a
 * non-cancelable dialog wired to ReverseDialogClickListener and DialogDismissListener when online,
 * and shows a toast when offline.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.ReverseVideo;

// Toolbar/button click bindings for ReverseVideo.
public final class ReverseVideoClickListener implements View.OnClickListener {
    public final int action;
    public final ReverseVideo video;

    public ReverseVideoClickListener(ReverseVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        ReverseVideo rv = video;
        // Code 0 and any value above 2 both toggle playback.
        switch (action) {
            case 0: // pause or play
                rv.togglePlayback();
                break;
            case 1: // save reverse
                // onPause runs first on every save path, including the offline toast.
                rv.onPause();
                if (MyUtility.isPurchased(rv)) {
                    rv.saveReversed();
                } else if (MyUtility.isNetworkConnected(rv)) {
                    Dialog dialog = new Dialog(rv, 2132017522);
                    dialog.requestWindowFeature(1);
                    // Not cancelable, so Back or an outside tap cannot close it, and only the
                    // three bound views can.
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button continueButton = (Button) dialog.findViewById(R.id.cont11111);
                    Button subscribeButton = (Button) dialog.findViewById(R.id.subsi);
                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeDiag);
                    // Continue is bound with 0 and subscribe with 1, as
                    // ReverseDialogClickListener's switch expects.
                    continueButton.setOnClickListener(new ReverseDialogClickListener(rv, dialog, 0));
                    subscribeButton.setOnClickListener(new ReverseDialogClickListener(rv, dialog, 1));
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 9));
                } else {
                    MyUtility.showToast(rv, "Internet connection is required to proceed.");
                }
                break;
            case 2: // back
                rv.getOnBackPressedDispatcher().onBackPressed();
                break;
            default: // pause or play
                rv.togglePlayback();
                break;
        }
    }
}

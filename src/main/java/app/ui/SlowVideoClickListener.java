/*
 * Dispatches clicks on the slow-motion screen by mode: mode 1 starts export, mode 2 goes back, and
 * every other mode toggles playback. Export pauses first. It then runs exportVideo at once for
 * purchased users, shows an upgrade dialog when online, or shows a toast when offline.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.SlowVideo;

public final class SlowVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final SlowVideo video;

    public SlowVideoClickListener(SlowVideo slowVideo, int mode) {
        this.mode = mode;
        this.video = slowVideo;
    }

    @Override
    public final void onClick(View view) {
        SlowVideo slowVideo = this.video;
        slowVideo.getClass();
        switch (this.mode) {
            case 0:
                slowVideo.togglePlayback();
                return;
            case 1:
                slowVideo.onPause();
                if (MyUtility.isPurchased(slowVideo)) {
                    slowVideo.exportVideo();
                    return;
                }
                if (MyUtility.isNetworkConnected(slowVideo)) {
                    Dialog dialog = new Dialog(slowVideo, 2132017522);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button button = (Button) dialog.findViewById(2131361938);
                    Button button2 = (Button) dialog.findViewById(2131361924);
                    ImageView imageView = (ImageView) dialog.findViewById(2131362156);
                    // Here mode 0 exports and mode 1 opens Subscription, the reverse of the mixer
                    // dialog's numbering. The same button IDs still lead to the same kind of
                    // action on both screens.
                    button.setOnClickListener(new SlowVideoDialogClickListener(slowVideo, dialog, 0));
                    button2.setOnClickListener(new SlowVideoDialogClickListener(slowVideo, dialog, 1));
                    // The third view gets neither action listener, only a DialogDismissListener
                    // built on the same dialog.
                    imageView.setOnClickListener(new DialogDismissListener(dialog, 11));
                    return;
                }
                MyUtility.showToast(slowVideo, "Internet connection is required to proceed.");
                return;
            case 2:
                slowVideo.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                slowVideo.togglePlayback();
                return;
        }
    }
}

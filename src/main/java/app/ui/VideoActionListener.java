/*
 * Handles the GIF screen's buttons. Action 0 and unknown codes toggle playback, and action 2 acts
 * as a back press. Action 1 exports, or first shows a subscription prompt.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

public final class VideoActionListener implements View.OnClickListener {
    public final int action;

    public final GIFVideo video;

    public VideoActionListener(final GIFVideo video, final int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public final void onClick(final View ignored) {
        GIFVideo video = this.video;
        switch(this.action) {
            case 0:
                video.togglePlayback();
                break;
            case 1:
                // Runs before any branch, so the screen is paused even when the only result is a
                // toast.
                video.onPause();
                // Purchased users export at once; others need a network connection to see the
                // subscription dialog, and without one they get a toast.
                if (MyUtility.isPurchased(video)) {
                    video.exportVideo();
                } else if (MyUtility.isNetworkConnected(video)) {
                    Dialog dialog = new Dialog(video, R.style.SubscriptionDialog);
                    dialog.requestWindowFeature(1);
                    // The dialog cannot be cancelled by the back key or an outside touch, so
                    // leaving it depends on its three buttons.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subscribe_limited);
                    dialog.show();
                    // Views are looked up after setContentView; the first two buttons share
                    // GIFDialogClickListener, with action codes 0 and 1.
                    Button factorPack = (Button)dialog.findViewById(R.id.factursPckBtn);
                    Button skipNow = (Button)dialog.findViewById(R.id.skipNowBtn);
                    final ImageView cancelBtn = (ImageView)dialog.findViewById(R.id.cancelBtn);
                    factorPack.setOnClickListener(new GIFDialogClickListener(video, dialog, 0));
                    skipNow.setOnClickListener(new GIFDialogClickListener(video, dialog, 1));
                    cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 3));
                } else {
                    String text = "Internet connection is required to proceed.";
                    MyUtility.showToast(video, text);
                }
                break;
            case 2:
                video.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                video.togglePlayback();
        }

    }
}

/*
 * Handles the conversion screen's buttons, with behaviour picked by the action number given at
 * construction. Actions 0 to 5 only store a container name in outputFormat, 6 and any unlisted
 * value toggle playback, and 8 goes back. Action 7 starts the conversion for purchased users.
 * Other users see a proceed-or-subscribe dialog when online and a toast when offline.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.MyUtility;

public final class ConvertFormatClickListener implements View.OnClickListener {

    public final int action;
    public final ConvertVideo video;

    public ConvertFormatClickListener(ConvertVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Format buttons only record the choice; nothing is converted until action 7.
                video.outputFormat = "3gp";
                break;
            case 1:
                video.outputFormat = "mp4";
                break;
            case 2:
                video.outputFormat = "avi";
                break;
            case 3:
                video.outputFormat = "mkv";
                break;
            case 4:
                video.outputFormat = "mov";
                break;
            case 5:
                video.outputFormat = "flv";
                break;
            case 6:
                video.togglePlayback();
                break;
            case 7:
                // The screen's onPause runs first, whichever path follows.
                video.onPause();
                if (MyUtility.isPurchased(video)) {
                    video.startConversion();
                } else if (MyUtility.isNetworkConnected(video)) {
                    // Without premium, ask whether to continue or to subscribe.
                    Dialog dialog = new Dialog(video, 2132017522);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button proceedButton = (Button) dialog.findViewById(2131361938);
                    Button subscribeButton = (Button) dialog.findViewById(2131361924);
                    ImageView closeButton = (ImageView) dialog.findViewById(2131362156);
                    // Proceed gets mode 0, which dismisses and calls startConversion; subscribe
                    // gets mode 1, which dismisses and opens Subscription.
                    proceedButton.setOnClickListener(new ConvertDialogClickListener(video, dialog, 0));
                    subscribeButton.setOnClickListener(new ConvertDialogClickListener(video, dialog, 1));
                    // The close icon only dismisses, leaving the conversion unstarted.
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                } else {
                    MyUtility.showToast(video, "Internet connection is required to proceed.");
                }
                break;
            case 8:
                video.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                video.togglePlayback();
                break;
        }
    }
}

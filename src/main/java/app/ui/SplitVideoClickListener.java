/*
 * Handles SplitVideo clicks by mode. Modes 0 and 2 to 6 pick a segment length from "10" to "60".
 * Modes 1 and 7 toggle playback, mode 8 starts the split, and any other mode acts as a back press.
 * Mode 8 follows the same gate as the mute screen: pause, then split at once when
 * MyUtility.isPurchased is true. Otherwise it shows a modal dialog if online, or a toast if
 * offline.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.SplitVideo;

public final class SplitVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final SplitVideo video;

    public SplitVideoClickListener(SplitVideo splitVideo, int mode) {
        this.mode = mode;
        this.video = splitVideo;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        SplitVideo splitVideo = this.video;
        switch (i) {
            case 0:
                // The mapping skips mode 1: mode 0 sets 10 and mode 2 sets 20. The value is stored
                // as a string and only recorded here; nothing is split until mode 8.
                splitVideo.segmentTime = "10";
                return;
            case 1: {
                splitVideo.togglePlayback();
                return;
            }
            case 2:
                splitVideo.segmentTime = "20";
                return;
            case 3:
                splitVideo.segmentTime = "30";
                return;
            case 4:
                splitVideo.segmentTime = "40";
                return;
            case 5:
                splitVideo.segmentTime = "50";
                return;
            case 6:
                splitVideo.segmentTime = "60";
                return;
            case 7: {
                splitVideo.togglePlayback();
                return;
            }
            case 8: {
                // Pausing first keeps playback from continuing behind the dialog or during the
                // split.
                splitVideo.onPause();
                if (MyUtility.isPurchased(splitVideo)) {
                    splitVideo.splitVideo();
                    return;
                } else if (MyUtility.isNetworkConnected(splitVideo)) {
                    Dialog dialog = new Dialog(splitVideo, R.style.FullHeightDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dviag_alert2);
                    dialog.show();
                    Button button = (Button) dialog.findViewById(R.id.buy_btn);
                    Button button2 = (Button) dialog.findViewById(R.id.conti_btn);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.dismiss_btn);
                    // Here buy uses SplitDialogClickListener mode 1 and continue uses mode 0, the
                    // reverse of the mute screen's pairing, because these codes follow that
                    // class's own cases. The dismiss icon uses DialogDismissListener mode 12.
                    button.setOnClickListener(new SplitDialogClickListener(splitVideo, dialog, 1));
                    button2.setOnClickListener(new SplitDialogClickListener(splitVideo, dialog, 0));
                    imageView.setOnClickListener(new DialogDismissListener(dialog, 12));
                    return;
                } else {
                    MyUtility.showToast(splitVideo, "Internet connection is required to proceed.");
                    return;
                }
            }
            default: {
                splitVideo.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}

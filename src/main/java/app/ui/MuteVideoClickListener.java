/*
 * Serves several MuteVideo controls from one click listener, picked by mode. Modes 0 and any
 * unknown value toggle playback, mode 1 starts the mute export, and mode 2 acts as a back press.
 * For mode 1, playback is paused first. The export then runs at once when MyUtility.isPurchased is
 * true. Otherwise a modal dialog appears if the device is online, or a toast if it is not.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

public final class MuteVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final MuteVideo video;

    public MuteVideoClickListener(MuteVideo muteVideo, int mode) {
        this.mode = mode;
        this.video = muteVideo;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MuteVideo muteVideo = this.video;
        switch (i) {
            case 0: {
                muteVideo.togglePlayback();
                return;
            }
            case 1: {
                // Pausing before any branch keeps the video from playing behind the dialog or
                // during the export.
                muteVideo.onPause();
                if (MyUtility.isPurchased(muteVideo)) {
                    muteVideo.exportMutedVideo();
                    return;
                } else if (MyUtility.isNetworkConnected(muteVideo)) {
                    Dialog dialog = new Dialog(muteVideo, R.style.FullHeightDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back presses and outside taps do nothing; the dialog
                    // closes only through its own views.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dviag_alert2);
                    dialog.show();
                    Button button = (Button) dialog.findViewById(R.id.buy_btn);
                    Button button2 = (Button) dialog.findViewById(R.id.conti_btn);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.dismiss_btn);
                    // The mode codes here (0 for buy, 1 for continue, 7 for the dismiss icon)
                    // select branches inside those listener classes and must stay in step with
                    // them.
                    button.setOnClickListener(new MuteDialogClickListener(muteVideo, dialog, 0));
                    button2.setOnClickListener(new MuteDialogClickListener(muteVideo, dialog, 1));
                    imageView.setOnClickListener(new DialogDismissListener(dialog, 7));
                    return;
                } else {
                    MyUtility.showToast(muteVideo, "Internet connection is required to proceed.");
                    return;
                }
            }
            case 2: {
                muteVideo.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                muteVideo.togglePlayback();
                return;
            }
        }
    }
}

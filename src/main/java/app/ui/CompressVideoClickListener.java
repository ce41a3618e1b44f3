/*
 * Handles the clicks of the compression screen's buttons in one class, choosing the behaviour by
 * the option number given at construction. Options 0, 2 and 3 only record a quality string on
 * CompressVideo, and 1 and 4 toggle playback. Option 5 starts compression or puts it behind a
 * prompt, and any other value goes back.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.MyUtility;

public final class CompressVideoClickListener implements View.OnClickListener {
    public final int option;
    public final CompressVideo video;

    public CompressVideoClickListener(CompressVideo video, int option) {
        this.option = option;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        switch (option) {
            case 0:
                video.quality = "Low";
                break;
            case 1:
                video.togglePlayback();
                break;
            case 2:
                video.quality = "Medium";
                break;
            case 3:
                video.quality = "High";
                break;
            case 4:
                video.togglePlayback();
                break;
            case 5:
                // The screen's onPause runs before any of the three outcomes below, including the
                // toast.
                video.onPause();
                // Purchased users start at once. Others need a network connection to see the
                // prompt, and with none only a toast appears and nothing starts.
                if (MyUtility.isPurchased(video)) {
                    video.startCompression();
                } else if (MyUtility.isNetworkConnected(video)) {
                    // Without premium, ask whether to continue or to subscribe.
                    Dialog dialog = new Dialog(video, 2132017522);
                    // The window feature has to be requested before setContentView, which is why
                    // it comes first.
                    dialog.requestWindowFeature(1);
                    // A non-cancelable dialog ignores back presses and outside taps, so it closes
                    // only through its buttons.
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button proceedButton = (Button) dialog.findViewById(2131361938);
                    Button subscribeButton = (Button) dialog.findViewById(2131361924);
                    ImageView closeButton = (ImageView) dialog.findViewById(2131362156);
                    // Both listeners receive the same dialog instance; proceed is mode 0 and
                    // subscribe is mode 1.
                    proceedButton.setOnClickListener(new CompressDialogClickListener(video, dialog, 0));
                    subscribeButton.setOnClickListener(new CompressDialogClickListener(video, dialog, 1));
                    // The close icon only dismisses; the action number passed does not change what
                    // DialogDismissListener does.
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                } else {
                    MyUtility.showToast(video, "Internet connection is required to proceed.");
                }
                break;
            default:
                video.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}

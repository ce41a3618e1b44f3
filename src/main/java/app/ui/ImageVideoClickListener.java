/*
 * Dispatches toolbar clicks on the ImageVideo screen by the action code fixed at construction: set
 * the frame rate string, toggle playback, go back, or save. Saving exports at once when MyUtility
 * reports a purchase. Otherwise, when a network is connected, it shows a non-cancelable dialog
 * whose continue and subscribe buttons get DialogActionClickListener instances and whose close
 * icon gets a DialogDismissListener. With no network it only shows a toast.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

// Toolbar/button click bindings for ImageVideo.
public final class ImageVideoClickListener implements View.OnClickListener {
    public final int action;
    public final ImageVideo video;

    public ImageVideoClickListener(ImageVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        ImageVideo imageVideo = video;
        // Code 2 and any value above 4 do the same thing: toggle playback.
        switch (action) {
            case 0: // new frame rate 1/1
                // The frame rate is kept as a string, so a fraction such as "1/2" is stored as
                // text, not as a computed number.
                imageVideo.frameRate = "1";
                break;
            case 1: // new framerate 1/2
                imageVideo.frameRate = "1/2";
                break;
            case 2: // pause or play
                imageVideo.togglePlayback();
                break;
            case 3: // save, or offer the subscription dialog
                // onPause is called before the checks, so it runs on every save path, including
                // the offline toast.
                imageVideo.onPause();
                if (MyUtility.isPurchased(imageVideo)) {
                    imageVideo.exportClip();
                } else if (MyUtility.isNetworkConnected(imageVideo)) {
                    Dialog dialog = new Dialog(imageVideo, 2132017522);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(2131558468);
                    dialog.show();
                    Button continueButton = (Button) dialog.findViewById(R.id.cont11111);
                    Button subscribeButton = (Button) dialog.findViewById(R.id.subsi);
                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeDiag);
                    // Continue passes 1, which DialogActionClickListener treats as export, and
                    // subscribe passes 0.
                    continueButton.setOnClickListener(new DialogActionClickListener(imageVideo, dialog, 1));
                    subscribeButton.setOnClickListener(new DialogActionClickListener(imageVideo, dialog, 0));
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 4));
                } else {
                    MyUtility.showToast(imageVideo, "Internet connection is required to proceed.");
                }
                break;
            case 4: // back
                imageVideo.getOnBackPressedDispatcher().onBackPressed();
                break;
            default: // pause or play
                imageVideo.togglePlayback();
                break;
        }
    }
}

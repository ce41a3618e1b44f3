/*
 * Click handler for TrimVideo's controls, with the control chosen by an action code. The export
 * path pauses first, then exports at once for purchased users. Other users need a network
 * connection and get a non-cancelable dialog whose two buttons, handled by
 * TrimDialogClickListener, lead either to export or to Subscription.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.TrimVideo;

/**
 * Click handler for the trim screen. Actions 0 and the default toggle playback, 1 exports, and 2
 * calls getOnBackPressedDispatcher().onBackPressed().
 */
public final class TrimVideoClickListener implements View.OnClickListener
{
    public final TrimVideo video;
    public final int action;

    public TrimVideoClickListener(TrimVideo video, int action)
    {
        this.action = action;
        this.video = video;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                video.togglePlayback();
                break;

            case 1:
                // Pausing comes before every branch, so playback stays stopped even when export is
                // refused for lack of a network connection.
                video.onPause();

                if (MyUtility.isPurchased(video))
                {
                    video.exportTrimmedVideo();
                }
                else
                    {
                        // Without a connection, only a toast is shown, the dialog is never built,
                        // and break leaves the switch.
                        if (!MyUtility.isNetworkConnected(video))
                        {
                            MyUtility.showToast(video, "Internet connection is required to proceed.");
                            break;
                        }

                        Dialog dialog = new Dialog(video, R.style.CustomDialogTheme);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be dismissed by back press or an outside tap, so it
                        // closes only through its own controls. btnDone exports, btnWithMark opens
                        // Subscription, and ivClose gets a DialogDismissListener for the same
                        // dialog.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_ad);
                        dialog.show();

                        Button btnConfirm = (Button) dialog.findViewById(R.id.btnDone);
                        Button btnWithMark = (Button) dialog.findViewById(R.id.btnWithMark);
                        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

                        btnConfirm.setOnClickListener(new TrimDialogClickListener(video, dialog, 0));
                        btnWithMark.setOnClickListener(new TrimDialogClickListener(video, dialog, 1));
                        ivClose.setOnClickListener(new DialogDismissListener(dialog, 13));
                    }
                    break;

            case 2:
                video.getOnBackPressedDispatcher().onBackPressed();
                break;

            default:
                video.togglePlayback();
                break;
        }
    }
}

/*
 * Routes clicks on the fast-video screen's controls to the FastVideo activity by action code. The
 * export action first pauses. A purchaser then exports at once. Otherwise, when online, a
 * subscription prompt appears with handlers from SubscribeDialogListener and
 * DialogDismissListener, and when offline only a toast is shown.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.MyUtility;

/**
 * Actions 0 and default toggle playback, 1 exports or prompts for a subscription, and 2 calls
 * video.getOnBackPressedDispatcher().onBackPressed().
 */
public final class FastVideoClickListener implements View.OnClickListener {
  public final int action;
  public final FastVideo video;

  public FastVideoClickListener(FastVideo video, int action) {
    this.action = action;
    this.video = video;
  }

  @Override
  public final void onClick(View view) {
    FastVideo video = this.video;
    switch (action) {
      case 0:
        video.togglePlayback();
        return;
      case 1:
        // Playback is paused before any of the three outcomes below, including the offline toast.
        video.onPause();
        if (MyUtility.isPurchased(video)) {
          video.exportVideo();
          return;
        } else if (MyUtility.isNetworkConnected(video)) {
          Dialog dialog = new Dialog(video, 2132017522);
          dialog.requestWindowFeature(1);
          // Back presses and outside touches cannot close the dialog, so only the buttons wired
          // below can act on it.
          dialog.setCancelable(false);
          dialog.setContentView(2131558468);
          dialog.show();
          // The buttons are looked up after the content view is set. Action 0 on the first button
          // exports anyway, and action 1 on the second opens the subscription screen.
          View continueButton = dialog.findViewById(2131361938);
          View subscribeButton = dialog.findViewById(2131361924);
          View closeButton = dialog.findViewById(2131362156);
          continueButton.setOnClickListener(new SubscribeDialogListener(video, dialog, 0));
          subscribeButton.setOnClickListener(new SubscribeDialogListener(video, dialog, 1));
          closeButton.setOnClickListener(new DialogDismissListener(dialog, 2));
          return;
        } else {
          MyUtility.showToast(video, "Internet connection is required to proceed.");
          return;
        }
      case 2:
        video.getOnBackPressedDispatcher().onBackPressed();
        return;
      default:
        video.togglePlayback();
        return;
    }
  }
}

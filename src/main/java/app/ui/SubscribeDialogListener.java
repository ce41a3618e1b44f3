/*
 * Handles the two buttons of the subscription prompt that FastVideoClickListener shows. Action 0
 * dismisses and exports. Any other code dismisses and opens the Subscription activity with
 * animation suppressed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.Subscription;

public final class SubscribeDialogListener implements View.OnClickListener {
  public final int action;
  public final FastVideo video;
  public final Dialog dialog;

  public SubscribeDialogListener(FastVideo video, Dialog dialog, int action) {
    this.action = action;
    this.video = video;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    Dialog dialog = this.dialog;
    FastVideo video = this.video;
    switch (action) {
      case 0:
        video.getClass();
        // The dialog is dismissed before either action so it does not stay over the screen.
        dialog.dismiss();
        video.exportVideo();
        return;
      default:
        video.getClass();
        dialog.dismiss();
        Intent intent = new Intent(video, Subscription.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        video.startActivity(intent);
        return;
    }
  }
}

/*
 * Handles clicks on dialog buttons, with the behaviour picked by an integer action code fixed at
 * construction. Most codes dismiss the dialog first and then act on the host context: resuming a
 * fullscreen video, saving a rate-us flag, checking for updates or opening the app's store page.
 * The context is matched by its simple class name before any cast, so a cast only happens for that
 * exact class.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.VideoFullscreen;

import java.util.ArrayList;

public final class DialogActionListener implements View.OnClickListener {
  public final int action;
  public final Dialog dialog;
  public final Context context;

  public DialogActionListener(Dialog dialog, Context context, int action) {
    this.action = action;
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onClick(View view) {
    Dialog dialog = this.dialog;
    Context context = this.context;
    switch (action) {
      case 0:
        ArrayList purchaseList = MyUtility.purchaseList;
        dialog.dismiss();
        // The simple-name check guards the cast below; with any other context the click only
        // dismisses the dialog.
        if (context.getClass().getSimpleName().equals("VideoFullscreen")) {
          ((VideoFullscreen) context).onResume();
          return;
        } else return;
      case 1:
        ArrayList purchaseList2 = MyUtility.purchaseList;
        // On the splash screen this action exits the app instead, so the dialog is not dismissed
        // on that path.
        if (context.getClass().getSimpleName().equals("SplashScreen")) {
          MyUtility.exitApp(context);
          return;
        }
        dialog.dismiss();
        return;
      case 2:
        ArrayList purchaseList3 = MyUtility.purchaseList;
        dialog.dismiss();
        if (context.getClass().getSimpleName().equals("VideoFullscreen")) {
          ((VideoFullscreen) context).onResume();
          return;
        } else return;
      case 3:
        ArrayList purchaseList4 = MyUtility.purchaseList;
        dialog.dismiss();
        // Writing "1" records that the rate-us prompt was answered; action 4 stores the same value
        // without opening the link.
        MyUtility.getPreferences(context).edit().putString("sp_rate_us", "1").apply();
        MyUtility.openContactLink(context, "rate");
        return;
      case 4:
        ArrayList purchaseList5 = MyUtility.purchaseList;
        dialog.dismiss();
        MyUtility.getPreferences(context).edit().putString("sp_rate_us", "1").apply();
        return;
      case 5:
        ArrayList purchaseList6 = MyUtility.purchaseList;
        dialog.dismiss();
        if (context.getClass().getSimpleName().equals("MainActivity")) {
          ((MainActivity) context).checkForUpdates();
          return;
        } else return;
      // Any code not listed above, negative ones included, opens the store listing for the
      // installed package name.
      default:
        ArrayList purchaseList7 = MyUtility.purchaseList;
        dialog.dismiss();
        try {
          context.startActivity(
              new Intent(
                      "android.intent.action.VIEW",
                      Uri.parse(
                          "market://details?id=" + MyUtility.getPackageInfoSafe(context).packageName)));
          return;
        } catch (ActivityNotFoundException e) {
          context.startActivity(
              new Intent(
                  "android.intent.action.VIEW",
                  Uri.parse(
                      "https://play.google.com/store/apps/details?id="
                          + MyUtility.getPackageInfoSafe(context).packageName)));
          return;
        }
    }
  }

  /**
   * Two-argument form that fixes the action to 1, the dismiss-or-exit case.
   */
  public DialogActionListener(Context context, Dialog dialog) {
    this.action = 1;
    this.context = context;
    this.dialog = dialog;
  }
}

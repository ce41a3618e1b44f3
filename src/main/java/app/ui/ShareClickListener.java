/*
 * Handles clicks on the export dialog's buttons for one VideoExportTask, with kind picking the
 * action. Kinds 0 to 2 share the output file with an app whose lower-cased package name comes from
 * a string resource, if that package is installed, and show a toast otherwise. Kind 3 passes
 * "Others" to shareVideo. Any other kind acts as the main button: it dismisses the dialog, then
 * either shows or loads an interstitial and may open a rate dialog, or sets the task's cancelled
 * flag.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoExportTask owner;

    public ShareClickListener(VideoExportTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                Activity activity = owner.activity;
                // The resource is read twice, once for the install check and once as the share
                // target; both are lower-cased, so they name the same package.
                if (MyUtility.isPackageInstalled(activity, activity.getString(2131952138).toLowerCase())) {
                    String companion = activity.getString(2131952138).toLowerCase();
                    owner.shareVideo(owner.outputFile, companion);
                } else {
                    MyUtility.showToast(activity, "WhatsApp not installed on your device!");
                }
            }
            case 1 -> {
                Activity activity = owner.activity;
                if (MyUtility.isPackageInstalled(activity, activity.getString(2131951833).toLowerCase())) {
                    String companion = activity.getString(2131951833).toLowerCase();
                    owner.shareVideo(owner.outputFile, companion);
                } else {
                    MyUtility.showToast(activity, "Facebook not installed on your device!");
                }
            }
            case 2 -> {
                Activity activity = owner.activity;
                if (MyUtility.isPackageInstalled(activity, activity.getString(2131951873).toLowerCase())) {
                    String companion = activity.getString(2131951873).toLowerCase();
                    owner.shareVideo(owner.outputFile, companion);
                } else {
                    MyUtility.showToast(activity, "Instagram not installed on your device!");
                }
            }
            // No install check is made for this kind.
            case 3 -> {
                String companion = "Others";
                owner.shareVideo(owner.outputFile, companion);
            }
            default -> {
                Activity activity = owner.activity;
                owner.dialog.dismiss();
                Button button = owner.shareButton;
                // The branch depends on the label text, so whatever sets shareButton's text
                // decides between finishing and cancelling.
                if (button.getText().toString().equals("Done")) {
                    // A loaded ad is shown; with none, loadAd is called instead. AdEventForwarder
                    // kind 0 nulls this field after the ad closes.
                    if (owner.interstitialAd != null) {
                        owner.interstitialAd.show(activity);
                    } else {
                        owner.loadAd();
                    }
                    // The rate prompt appears only while sp_rate_us is empty or absent.
                    // setCancelable(false) blocks dismissal by back press, leaving the dialog to
                    // its two wired views.
                    if (MyUtility.getPreferences(activity).getString("sp_rate_us", "").isEmpty()) {
                        Dialog dialog = new Dialog(activity, 2132017522);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(2131558466);
                        dialog.show();
                        // These lookups come after setContentView and show, so the layout's views
                        // exist.
                        Button rateButton = dialog.findViewById(R.id.rate_button);
                        ImageView rateCloseButton = dialog.findViewById(R.id.rate_close_button);
                        rateButton.setOnClickListener(new DialogActionListener(dialog, activity, 3));
                        rateCloseButton.setOnClickListener(new DialogActionListener(dialog, activity, 4));
                    }
                } else {
                    // Any label other than Done marks the export as cancelled; the dialog was
                    // already dismissed above.
                    owner.cancelled = true;
                }
            }
        }
    }
}

/*
 * Dispatches one of three UI jobs by id on whatever target it holds. Id 1 casts the target to an
 * Activity and starts a subscription purchase query on the shared MyUtility.billingClient. Id 23
 * builds the video export sheet for a VideoExportTask and wires its views into the task. Every
 * other id copies a PhotoFullscreen's progress field into its progress bar. The target's type must
 * match the id, or the cast throws ClassCastException.
 */
package runnables;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.PurchaseCallback;
import app.ui.ShareClickListener;
import app.ui.VideoExportTask;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.PhotoFullscreen;

import java.util.List;

import sheet.PermissionDialog;

/**
 * Work posted to the UI thread, chosen by id: 1 reads the current subscription purchases once the
 * billing client is connected and hands them to PurchaseCallback; 23 builds and shows
 * VideoExportTask's export sheet; 24 shows PhotoFullscreen's slideshow progress.
 */
public final class UiRunnable implements Runnable {
    /**
     * Held as Object because each id needs a different type; only run() casts it.
     */
    public final Object target;
    public final int id;

    public UiRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 1:
                // Created before the query and captured by the listener, so the reply reaches the
                // callback bound to this activity.
                final PurchaseCallback callback = new PurchaseCallback((Activity) target);
                // "subs" asks for subscription purchases only; nothing here connects the client.
                MyUtility.billingClient.queryPurchases("subs", new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        // Only an OK reply (code 0) is passed on; any other reply is dropped with
                        // no message and no retry.
                        if (result.responseCode == 0) {
                            callback.postPurchases(purchases);
                        }
                    }
                });
                return;
            case 23:
                showExportSheet((VideoExportTask) target);
                return;
            // Any id other than 1 and 23 lands here, not only 24.
            default:
                PhotoFullscreen photos = (PhotoFullscreen) target;
                // Reads the progress value stored on the screen, so the screen must set it before
                // posting this.
                photos.progressBar.setProgress(photos.progress);
                return;
        }
    }

    /**
     * The sheet shows a status line, a running progress bar and a percent/result line; the share
     * row (WhatsApp, Facebook, Instagram, Others) stays hidden until the export succeeds. The
     * bottom button cancels while the export runs and reads "Done" once it has ended. The
     * interstitial shown after a finished export starts loading here.
     */
    public static void showExportSheet(VideoExportTask task) {
        Activity activity = task.activity;
        // 16 dp of padding; at density 2.0 that is 32 pixels.
        int pad = dp(activity, 16);
        PermissionDialog sheet = new PermissionDialog(activity);
        // Not cancelable, so the back key and taps outside leave it open; the bottom button is the
        // way out.
        sheet.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView statusText = new TextView(activity);
        statusText.setText("Exporting video...");
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(statusText);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, so it animates without a known percentage.
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView percentText = new TextView(activity);
        percentText.setText("Please wait while the video is processed.");
        percentText.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(percentText);

        LinearLayout shareRow = new LinearLayout(activity);
        shareRow.setOrientation(LinearLayout.HORIZONTAL);
        shareRow.setVisibility(View.GONE);
        String[] targets = {"WhatsApp", "Facebook", "Instagram", "Others"};
        // The loop index is the share kind passed to ShareClickListener: 0 WhatsApp, 1 Facebook, 2
        // Instagram, 3 Others. Kind 4 is left for the bottom button.
        for (int kind = 0; kind < targets.length; kind++) {
            Button share = new Button(activity);
            share.setText(targets[kind]);
            // Each name reads whole on one line in a quarter of the sheet.
            share.setAllCaps(false);
            share.setSingleLine();
            share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Side padding is removed so the label gets the full quarter width.
            share.setPadding(0, share.getPaddingTop(), 0, share.getPaddingBottom());
            share.setOnClickListener(new ShareClickListener(task, kind));
            // Width 0 with weight 1 splits the row into four equal parts, whatever the label
            // lengths.
            shareRow.addView(share, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(shareRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Empty when the sheet opens; the task receives it as container.
        FrameLayout container = new FrameLayout(activity);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button shareButton = new Button(activity);
        shareButton.setText("Cancel");
        // Kind 4 routes the bottom button through the same listener class as the share buttons.
        shareButton.setOnClickListener(new ShareClickListener(task, 4));
        root.addView(shareButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        sheet.setContentView(root);
        // The views are stored on the task before show(), so the task's later changes reach the
        // views of this very sheet.
        task.dialog = sheet;
        task.statusText = statusText;
        task.progressBar = progressBar;
        task.percentText = percentText;
        task.layout = shareRow;
        task.container = container;
        task.shareButton = shareButton;
        sheet.show();
        // Called after show(), once the sheet is on screen.
        task.loadAd();
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel: 16 dp at
     * density 1.5 gives 24, and at 2.625 gives 42.
     */
    public static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}

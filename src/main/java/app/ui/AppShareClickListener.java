/*
 * Handles a button click in a dialog in one of three modes. Modes 0 and 1 close the dialog, write
 * the app icon into the shared image store to get a content URI, and send that image with the text
 * value to one target app. A missing target app is reported through MyUtility.showConfirmDialog.
 * Mode 2 asks the system to open a market details link for value. The dialog, context and mode are
 * fixed at construction.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.Settings;

import java.util.ArrayList;

/**
 * Modes 0 and 1 share the app icon, with value as text, to a package named by a string resource.
 * Mode 2, set by the second constructor, opens the store page for package value.
 */
public final class AppShareClickListener implements View.OnClickListener {

    /**
     * Used for resources, the content resolver and starting activities; the first constructor
     * passes the Settings screen.
     */
    public final Context context;

    public final int mode;

    /**
     * Sent as the share text in modes 0 and 1, and used as the package id in the market link in
     * mode 2.
     */
    public final String value;

    public final Dialog dialog;

    /**
     * The mode comes from the caller. Any value other than 0 or 1 falls into the default branch,
     * so 2 here also opens the store page.
     */
    public AppShareClickListener(Dialog dialog, Settings settings, String value, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.context = settings;
        this.value = value;
    }

    /**
     * Store-link constructor; its argument order differs from the other constructor.
     */
    public AppShareClickListener(String value, Context context, Dialog dialog) {
        this.mode = 2;
        this.value = value;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String value = this.value;
        Context context = this.context;

        switch (this.mode) {
            case 0: {
                ArrayList purchaseList = MyUtility.purchaseList;
                this.dialog.dismiss();
                // The icon bitmap is decoded again on every click, on the calling thread.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_app_icon);

                // Each click adds another copy of the icon to the device image library. A null
                // result ends the click with nothing shown, and the dialog is already closed.
                String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
                if (insertImage != null) {
                    Uri uri = Uri.parse(insertImage);
                    // setPackage limits the send to a single app, so no chooser appears.
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The target package is a string resource, lowercased. If that app is missing,
                    // the not-installed message is shown instead.
                    intent.setPackage(context.getString(2131952138).toLowerCase());
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", value);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                    // app read the image URI.
                    intent.addFlags(1);

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {

                        // The confirm dialog gets a message string and the same lowercased package
                        // name that was targeted.
                        MyUtility.showConfirmDialog(context, context.getString(2131952137), context.getString(2131952138).toLowerCase());
                    }
                }
                break;
            }
            case 1: {
                ArrayList purchaseList = MyUtility.purchaseList;
                this.dialog.dismiss();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_app_icon);

                String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
                if (insertImage != null) {
                    Uri uri = Uri.parse(insertImage);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // Same flow as mode 0, with a different pair of string resources.
                    intent.setPackage(context.getString(2131952136).toLowerCase());
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", value);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.addFlags(1);

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {

                        MyUtility.showConfirmDialog(context, context.getString(2131952135), context.getString(2131952136).toLowerCase());
                    }
                }
                break;
            }
            default: {
                ArrayList purchaseList = MyUtility.purchaseList;
                Intent intent = new Intent("android.intent.action.VIEW");
                try {
                    // A market URI needs an installed store app to handle it; with none,
                    // startActivity throws ActivityNotFoundException and the catch shows the
                    // toast.
                    intent.setData(Uri.parse("market://details?id=" + value));
                    context.startActivity(intent);
                    // Dismissed only after startActivity returns, so on failure the dialog stays
                    // open under the toast.
                    this.dialog.dismiss();
                } catch (ActivityNotFoundException exception) {
                    MyUtility.showToast(context, "Google Play Store is not available");
                }
                break;
            }
        }
    }
}

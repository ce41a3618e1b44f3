/*
 * Handles the system back press with one callback type, where the id picks the behaviour for each
 * screen. The callback is created enabled, so once it is registered it always takes the back
 * press. showExitSheet builds the exit prompt in code, not from a layout: a padded vertical column
 * with a message and a right-aligned row of two buttons, placed in a PermissionDialog and shown.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import app.ui.DialogDismissListener;
import app.ui.DialogButtonListener;

import sheet.PermissionDialog;

import com.obvalix.vidmagic.GrantPermission;
import com.obvalix.vidmagic.PhotoFullscreen;

/**
 * The screens' back-key callbacks, one id per activity (About 1 ... VideoFullscreen 28, in
 * alphabetical order). GrantPermission (10) asks before leaving the app, PhotoFullscreen (18) stops
 * its slideshow timers first; every other screen closes.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int id;

    public ScreenBackCallback(Activity activity, int id) {
        // true makes the callback active from the moment it is registered, so back never reaches
        // the default handling for these screens.
        super(true);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (id) {
            case 10:
                // The activity given with id 10 must be a GrantPermission; any other activity
                // fails with ClassCastException.
                showExitSheet((GrantPermission) activity);
                return;
            case 18:
                PhotoFullscreen photos = (PhotoFullscreen) activity;
                photos.resetPlayState();
                photos.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }

    /**
     * Without storage permission the app cannot work, so back offers to exit the app or stay.
     */
    public static void showExitSheet(GrantPermission activity) {
        PermissionDialog sheet = new PermissionDialog(activity);
        // 24 dp turned into pixels with the screen density and rounded. At density 2.0 this gives
        // 48 px of padding on every side.
        int pad = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText("VidMagic needs storage access to edit your videos. Exit the app?");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button stay = new Button(activity);
        stay.setText("Stay");
        // Stay only closes the sheet. Exit goes through DialogButtonListener mode 1, which
        // dismisses the sheet and then exits the app.
        stay.setOnClickListener(new DialogDismissListener(sheet, 10));
        Button exit = new Button(activity);
        exit.setText("Exit");
        exit.setOnClickListener(new DialogButtonListener(sheet, activity));
        buttons.addView(stay);
        buttons.addView(exit);
        root.addView(buttons);
        // The content view is set only after the whole view tree is built, and show comes last.
        sheet.setContentView(root);
        sheet.show();
    }
}

/*
 * Dispatches each settings-screen click by mode. Modes 0, 3, 7 and 8 open Help, About,
 * TermsConditions and PrivacyPolicy without animation, and mode 1 goes back. Modes 2, 5 and 6 pass
 * a key to MyUtility.openContactLink, mode 4 builds a share dialog, and any other mode runs an
 * update check. The share and update branches each build a Dialog and show it, then wire its
 * buttons to other listeners that receive the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.About;
import com.obvalix.vidmagic.Help;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.PrivacyPolicy;
import com.obvalix.vidmagic.Settings;
import com.obvalix.vidmagic.TermsConditions;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        Settings settings = this.settings;
        settings.getClass();
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(settings, Help.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                settings.startActivity(intent);
                return;
            case 1:
                settings.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                MyUtility.openContactLink(settings, "feedback");
                return;
            case 3:
                Intent intent2 = new Intent(settings, About.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                settings.startActivity(intent2);
                return;
            case 4:
                Dialog dialog = new Dialog(settings);
                dialog.requestWindowFeature(1);
                dialog.setCancelable(true);
                dialog.setContentView(2131558586);
                dialog.show();
                Button button = (Button) dialog.findViewById(2131361927);
                Button button2 = (Button) dialog.findViewById(2131361942);
                Button button3 = (Button) dialog.findViewById(2131361943);
                // The second and third share buttons are hidden (8 is View.GONE) when the package
                // named by their string resource is not installed. The name is lower-cased before
                // the check.
                if (!MyUtility.isPackageInstalled(settings, settings.getString(2131952138).toLowerCase())) {
                    button2.setVisibility(8);
                }
                if (!MyUtility.isPackageInstalled(settings, settings.getString(2131952136).toLowerCase())) {
                    button3.setVisibility(8);
                }
                String str = settings.getString(2131952091);
                String str2 = settings.getString(2131951673);
                // The store link is built from this app's own package name, so a package app.x
                // gives a URL ending in details?id=app.x.
                String str3 = "https://play.google.com/store/apps/details?id=" + MyUtility.getPackageInfoSafe(settings).packageName;
                // htmlLink wraps the same URL in an anchor whose visible text also shows the URL,
                // and it goes only to the ActionClickListener button. The other two buttons get
                // str4, which is the plain-text message, a blank line, the label and the bare URL.
                String htmlLink = "<a href=\"" + str3 + "\">Google's PlayStore " + str3 + "</a>";
                String str4 = str + "\n\n" + str2 + " " + str3;
                button.setOnClickListener(new ActionClickListener(dialog, str, str2 + " " + htmlLink, settings, 0));
                button2.setOnClickListener(new AppShareClickListener(dialog, settings, str4, 0));
                button3.setOnClickListener(new AppShareClickListener(dialog, settings, str4, 1));
                return;
            case 5:
                settings.getClass();
                MyUtility.openContactLink(settings, "rate");
                return;
            case 6:
                MyUtility.openContactLink(settings, "more");
                return;
            case 7:
                Intent intent3 = new Intent(settings, TermsConditions.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                settings.startActivity(intent3);
                return;
            case 8:
                Intent intent4 = new Intent(settings, PrivacyPolicy.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                settings.startActivity(intent4);
                return;
            default:
                Dialog dialog2 = new Dialog(settings, 2132017522);
                dialog2.requestWindowFeature(1);
                dialog2.setCancelable(false);
                dialog2.setContentView(2131558462);
                dialog2.show();
                Button button4 = (Button) dialog2.findViewById(2131361925);
                ImageView imageView = (ImageView) dialog2.findViewById(2131362163);
                // 0 is View.VISIBLE, so the image view is shown and Glide loads the drawable into
                // it while the check runs.
                imageView.setVisibility(0);
                com.bumptech.glide.Glide.getRetriever(settings).get(settings).load(2131231044).into(imageView);
                // With a connection, an update-check request is queued on the shared
                // MessagingClient, and its listener gets this dialog. Without one, the dialog is
                // dismissed at once and an icon dialog shows a string-resource message.
                if (MyUtility.isNetworkConnected(settings)) {
                    common.MessagingClient.getInstance(settings).addRequest(new ui.UpdateCheckRequest(new ui.UpdateCheckListener(new ArrayList(), settings, dialog2, 4), new V5.ResultCode(19), 1));
                } else {
                    dialog2.dismiss();
                    MyUtility.showIconDialog(settings, 2131231124, settings.getString(2131951693));
                }
                // The button is wired after the branch, so it is set even when the offline path
                // has already dismissed the dialog.
                button4.setOnClickListener(new DialogDismissListener(dialog2, 8));
                return;
        }
    }
}

/*
 * Routes one click on the About screen by the mode fixed at construction: modes 0 to 3 pass the
 * link keys "rate", "more", "site" and "email" to MyUtility.openContactLink. Any other mode goes
 * back through the activity's back-press dispatcher.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.About;
import com.obvalix.vidmagic.MyUtility;

public final class AboutClickListener implements View.OnClickListener {
    public final int mode;
    public final About about;

    public AboutClickListener(About about, int mode) {
        this.mode = mode;
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        About about = this.about;
        switch (this.mode) {
            case 0:
                MyUtility.openContactLink(about, "rate");
                return;
            case 1:
                MyUtility.openContactLink(about, "more");
                return;
            case 2:
                MyUtility.openContactLink(about, "site");
                return;
            case 3:
                MyUtility.openContactLink(about, "email");
                return;
            // Any value outside 0 to 3, negative ones included, acts as back navigation.
            default:
                about.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}

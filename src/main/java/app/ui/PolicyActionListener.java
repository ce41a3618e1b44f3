/*
 * Handles the privacy policy screen's buttons: action 0 loads the page through
 * PrivacyPolicy.loadPage, and every other action code performs a back press on that screen.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.PrivacyPolicy;

public final class PolicyActionListener implements View.OnClickListener {
    public final int action;

    public final PrivacyPolicy policy;

    public PolicyActionListener(final PrivacyPolicy policy, final int action) {
        this.action = action;
        this.policy = policy;
    }

    @Override
    public final void onClick(final View view) {
        PrivacyPolicy policy = this.policy;
        switch(this.action) {
            case 0:
                policy.loadPage();
                break;
            default:
                policy.getOnBackPressedDispatcher().onBackPressed();
        }

    }
}

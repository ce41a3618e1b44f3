/*
 * Click handler for TermsConditions whose behaviour is fixed by an action code at construction, so
 * one class can serve more than one control on that screen.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.TermsConditions;

/**
 * Click handler for the terms screen. Action 0 loads the terms; any other action calls
 * getOnBackPressedDispatcher().onBackPressed().
 */
public final class TermsClickListener implements View.OnClickListener
{
    public final TermsConditions termsConditions;
    public final int action;

    public TermsClickListener(TermsConditions termsConditions, int action)
    {
        this.action = action;
        this.termsConditions = termsConditions;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                this.termsConditions.loadTerms();
                break;

            default:
                ((TermsConditions) this.termsConditions).getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}

/*
 * One OnClickListener class that serves several screens, using id to decide how to cast target and
 * what to call. target must be of the type the id expects, or the cast throws ClassCastException
 * on click.
 */
package handlers;

import android.view.View;

import com.obvalix.vidmagic.Help;
import com.obvalix.vidmagic.MyProjects;
import com.obvalix.vidmagic.SplashScreen;

/**
 * The screens' small click handlers, chosen by id: 4 Help's back arrow and 6 MyProjects' back
 * arrow go through the back dispatcher; 7 is the splash Continue button, which routes on to the
 * permission screen or the main screen.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public IndexedClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            // Goes through the back dispatcher, so any registered back callbacks run just as they
            // would for the system back key.
            case 4:
                ((Help) target).getOnBackPressedDispatcher().onBackPressed();
                return;
            case 6:
                ((MyProjects) target).getOnBackPressedDispatcher().onBackPressed();
                return;
            // Every id other than 4 and 6 lands here, so target must then be a SplashScreen.
            default:
                ((SplashScreen) target).navigateNext();
                return;
        }
    }
}

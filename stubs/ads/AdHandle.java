// Stand-in for the Mobile Ads BaseAdView: the banner's lifecycle calls, which change nothing.
package ads;

import android.content.Context;
import android.view.View;

public abstract class AdHandle extends View {

    public AdHandle(Context context) {
        super(context);
    }

    /**
     * Does nothing, whereas BaseAdView.destroy releases the ad.
     */
    public final void destroy() {
    }

    public final void pause() {
    }

    public final void resume() {
    }
}

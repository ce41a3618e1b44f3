// Stand-in for the Mobile Ads AdView (banner): an empty view that never shows an ad.
package A3;

import android.content.Context;

import ads.AdHandle;

public final class g_2 extends AdHandle {

    public g_2(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
    }

    public final void setAdSize(f adSize) {
    }

    /** No ad is ever shown, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Loads an ad: the stand-in has none to load, so the view stays empty. */
    public final void b(e_2 request) {
    }
}

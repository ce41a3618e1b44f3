// Stand-in for the Mobile Ads AdView (banner): an empty view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

import ads.AdHandle;

public final class AdView extends AdHandle {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Both setters ignore their value, while the real view stores it for loadAd.
     */
    public final void setAdUnitId(String adUnitId) {
    }

    public final void setAdSize(AdSize adSize) {
    }

    /** No ad is ever shown, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Loads an ad: the stand-in has none to load, so the view stays empty. */
    public final void loadAd(AdRequest request) {
    }
}

// Stand-in for the Mobile Ads InterstitialAd implementation (compile-only).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import remote.AdProxy;

public class L9 extends InterstitialAd {
    public AdProxy c;

    public L9(Context context, String adUnitId) {
    }

    public final void c(Object params, AdLoadCallback callback) {
    }

    /**
     * Empty in this stub; the Mobile Ads InterstitialAd.show displays the ad.
     */
    @Override
    public final void show(Activity activity) {
    }
}

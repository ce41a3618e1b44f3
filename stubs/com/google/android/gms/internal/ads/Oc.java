// Stand-in for the Mobile Ads RewardedInterstitialAd loader (compile-only).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Oc {

    public Oc(Context context, String adUnitId) {
    }

    public final void b(Object params, Dm callback) {
    }
}

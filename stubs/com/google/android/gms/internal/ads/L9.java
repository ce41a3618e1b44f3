// Stand-in for the Mobile Ads InterstitialAd implementation (compile-only).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadCallback;
import remote.AdProxy;

public class L9 extends L3.a_2 {
    public AdProxy c;

    public L9(Context context, String adUnitId) {
    }

    public final void c(Object params, AdLoadCallback callback) {
    }

    @Override
    public final void b(Activity activity) {
    }
}

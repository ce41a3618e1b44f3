// Stand-in for the Mobile Ads RewardedAd loader (compile-only).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Jc {

    public Jc(Context context, String adUnitId) {
    }

    public final void b(Object params, Dm callback) {
    }
}

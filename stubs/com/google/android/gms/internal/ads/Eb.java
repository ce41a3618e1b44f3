// Stand-in for the Mobile Ads QueryInfo generator (compile-only).
package com.google.android.gms.internal.ads;

import android.content.Context;

import adrequest.AdFormat;
import queryinfo.QueryInfoCallback;

public final class Eb {

    public Eb(Context context, AdFormat format, Object requestData, Object extra, int kind) {
    }

    public final void g(QueryInfoCallback callback) {
    }
}

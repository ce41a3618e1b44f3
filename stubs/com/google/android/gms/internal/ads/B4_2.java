// Stand-in for a Mobile Ads internal result wrapper (compile-only).
package com.google.android.gms.internal.ads;

import adquery.AdResponse;

public final class B4_2 {

    public B4_2(AdResponse response, int kind) {
    }
}

// Stand-in for the Mobile Ads flag registry (flags keep their defaults: all off).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class m7 {
    public static final i7 za = new i7(Boolean.FALSE);
    public static final i7 Aa = new i7(Boolean.FALSE);

    /** Loads the flag values for the context: the stand-in keeps the defaults. */
    public static void a(Context context) {
    }
}

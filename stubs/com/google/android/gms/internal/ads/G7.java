// Stand-in for the Mobile Ads content-fetch flags (compile-only).
package com.google.android.gms.internal.ads;

public final class G7 {
    public static final i7 b = new i7(Boolean.FALSE);
}

// Stand-in for the Mobile Ads start-up and query-info flags (all off).
package com.google.android.gms.internal.ads;

public final class L7 {
    public static final i7 a = new i7(Boolean.FALSE);
    public static final i7 b = new i7(Boolean.FALSE);
    public static final i7 j = new i7(Boolean.FALSE);
}

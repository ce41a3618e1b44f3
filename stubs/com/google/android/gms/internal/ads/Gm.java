// Stand-in for a lifecycle handler holder filed under Mobile Ads internals (compile-only).
package com.google.android.gms.internal.ads;

public final class Gm {
    public Object C;
}

// Stand-in for a Mobile Ads internal settable future (compile-only).
package com.google.android.gms.internal.ads;

public abstract class jE {

    public final void s1(Object value) {
    }
}

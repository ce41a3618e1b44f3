// Stand-in for a Mobile Ads internal error result (compile-only).
package com.google.android.gms.internal.ads;

public final class Yy {

    public Yy(String message, int kind) {
    }
}

// Stand-in for the Mobile Ads FullScreenContentCallback (compile-only: no ad is ever shown).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void a() {
    }

    public void c() {
    }

    public void e() {
    }
}

// Stand-in for the Mobile Ads content-hash thread (compile-only).
package com.google.android.gms.internal.ads;

public final class B5_2 extends Thread {
    public final Object C = new Object();
    public boolean A;
}

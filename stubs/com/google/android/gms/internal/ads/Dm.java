// Stand-in for the Mobile Ads rewarded-ad load callback (compile-only).
package com.google.android.gms.internal.ads;

public abstract class Dm {
}

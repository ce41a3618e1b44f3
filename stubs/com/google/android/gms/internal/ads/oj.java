// Stand-in for a Mobile Ads internal future (compile-only).
package com.google.android.gms.internal.ads;

public abstract class oj extends jE {
}

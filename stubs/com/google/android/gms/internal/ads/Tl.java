// Stand-in for a Mobile Ads internal value (compile-only).
package com.google.android.gms.internal.ads;

public final class Tl {
}

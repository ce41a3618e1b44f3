// Stand-in for ExoPlayer's LongArray, filed under this package by the shrinker (compile-only: library-internal code only).
package com.google.android.gms.internal.ads;

public final class jm {
    /** add */
    public final void a(long value) {
    }
}

// Stand-in for the Mobile Ads crash reporter (compile-only).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Jb {

    public static Jb a(Context context) {
        return null;
    }

    public final void b(String label, Throwable error) {
    }
}

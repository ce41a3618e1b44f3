// Stand-in for a Mobile Ads feature flag: it holds its default value, which is what it reads.
package com.google.android.gms.internal.ads;

public final class i7 {
    private final Object defaultValue;

    public i7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object p() {
        return defaultValue;
    }
}

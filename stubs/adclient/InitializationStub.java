// Stand-in for the Mobile Ads no-op settings manager's initialize call (compile-only).
package adclient;

import com.google.android.gms.internal.ads.E9;

public final class InitializationStub {
    public E9 callback;
}

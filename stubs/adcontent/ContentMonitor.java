// Stand-in for the Mobile Ads content-fetch monitor (compile-only).
package adcontent;

import com.google.android.gms.internal.ads.B5_2;

public final class ContentMonitor {
    public boolean enabled;
    public Object lock;
    public B5_2 hashThread;

    public final boolean isForeground() {
        return false;
    }

    public final boolean isInteractive() {
        return false;
    }
}

// Stand-in for Firebase Analytics measurement's app-backgrounded event (compile-only: library-internal code only).
package measurement;

import com.google.android.gms.internal.ads.Gm;

public final class BackgroundEvent {
    public Gm lifecycleHandler;
    public long elapsedMillis;
    public long timestampMillis;
}

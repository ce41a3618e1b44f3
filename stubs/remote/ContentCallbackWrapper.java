// Stand-in for the Mobile Ads FullScreenContentCallback binder wrapper (compile-only).
package remote;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class ContentCallbackWrapper {

    public ContentCallbackWrapper(FullScreenContentCallback callback) {
    }
}

// Stand-in for the Mobile Ads FullScreenContentCallback binder wrapper (compile-only).
package remote;

import A3.r_2;

public final class ContentCallbackWrapper {

    public ContentCallbackWrapper(r_2 callback) {
    }
}

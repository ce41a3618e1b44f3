// Stand-in for the Mobile Ads AdRequest (compile-only request data; the stand-in's loads carry none).
package com.google.android.gms.ads;

import builders.RequestBuilder;

public final class AdRequest {
    public Object params;

    /**
     * Ignores the builder, so params stays null.
     */
    public AdRequest(RequestBuilder builder) {
    }
}

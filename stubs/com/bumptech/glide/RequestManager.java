// Stand-in for Glide's RequestManager (working replacement).
package com.bumptech.glide;

import android.content.Context;

/**
 * Starts load requests for one context: a drawable resource id, a file path or (after
 * {@link #as(Class)}) a Uri.
 */
public final class RequestManager {
    public final Context context;
    /** Lifecycle the manager registers with; unused by this loader (library-internal code only). */
    public Lifecycle lifecycle;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** Starts a request for a drawable resource id. */
    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }

    /** Starts a request for an image or video file path. */
    public RequestBuilder load(String path) {
        return new RequestBuilder(context, path);
    }

    /** Starts a request whose model is set later; every result is shown as a drawable. */
    public RequestBuilder as(Class<?> resourceClass) {
        // The class is ignored; Glide's builder then decodes to that class, such as Bitmap.
        return new RequestBuilder(context, null);
    }

    /** Lifecycle listener registration (library-internal code only). */
    public interface Lifecycle {
        void addListener(RequestManager manager);
    }
}

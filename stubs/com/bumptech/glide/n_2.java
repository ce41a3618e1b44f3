// Stand-in for Glide's RequestManager (working replacement).
package com.bumptech.glide;

import android.content.Context;

/**
 * Starts load requests for one context: a drawable resource id, a file path or (after
 * {@link #as(Class)}) a Uri.
 */
public final class n_2 {
    public final Context context;
    /** Lifecycle the manager registers with; unused by this loader (library-internal code only). */
    public Lifecycle C;

    public n_2(Context context) {
        this.context = context;
    }

    /** Starts a request for a drawable resource id. */
    public RequestBuilder m(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }

    /** Starts a request for an image or video file path. */
    public RequestBuilder load(String path) {
        return new RequestBuilder(context, path);
    }

    /** Same as {@link #load(String)}. */
    public RequestBuilder n(String path) {
        return load(path);
    }

    /** Starts a request whose model is set later; every result is shown as a drawable. */
    public RequestBuilder as(Class<?> resourceClass) {
        return new RequestBuilder(context, null);
    }

    /** Same as {@link #as(Class)}. */
    public RequestBuilder k(Class<?> resourceClass) {
        return as(resourceClass);
    }

    /** Lifecycle listener registration (library-internal code only). */
    public interface Lifecycle {
        void a(n_2 manager);
    }
}

// Stand-in for Glide's Glide entry point (load images into ImageViews; working replacement).
package com.bumptech.glide;

import android.content.Context;

/**
 * Entry point of the image loader: hands out request managers for a context.
 */
public final class Glide {

    private Glide() {
    }

    /** Returns the retriever that gives request managers for activities and contexts. */
    public static RequestManagerRetriever getRetriever(Context context) {
        return new RequestManagerRetriever();
    }

    /** Returns a request manager loading with the given context. */
    public static RequestManager with(Context context) {
        // A new manager each call; Glide reuses one per activity, fragment or application.
        return new RequestManager(context);
    }
}

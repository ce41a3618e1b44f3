// Stand-in for Glide's RequestManagerRetriever (working replacement).
package com.bumptech.glide;

import android.content.Context;

/**
 * Gives the request manager for an activity or context.
 */
public final class RequestManagerRetriever {

    /** Returns a request manager that loads with the given activity or context. */
    public RequestManager get(Context context) {
        // A new manager is made on each call, while Glide reuses one manager tied to the
        // activity's lifecycle.
        return new RequestManager(context);
    }
}

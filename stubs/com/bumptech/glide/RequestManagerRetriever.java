// Stand-in for Glide's RequestManagerRetriever (working replacement).
package com.bumptech.glide;

import android.content.Context;

/**
 * Gives the request manager for an activity or context.
 */
public final class RequestManagerRetriever {

    /** Returns a request manager that loads with the given activity or context. */
    public n_2 get(Context context) {
        return new n_2(context);
    }

    /** Same as {@link #get(Context)}. */
    public n_2 b(Context context) {
        return get(context);
    }

    /** Same as {@link #get(Context)}. */
    public n_2 c(Context context) {
        return get(context);
    }

    /** Same as {@link #get(Context)}. */
    public n_2 d(Context context) {
        return get(context);
    }
}

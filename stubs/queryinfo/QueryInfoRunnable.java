// Stand-in for the Mobile Ads QueryInfo background task (compile-only).
package queryinfo;

import android.content.Context;

import A3.e_2;

public final class QueryInfoRunnable implements Runnable {

    public QueryInfoRunnable(Context context, e_2 request, QueryInfoCallback callback) {
    }

    @Override
    public final void run() {
    }
}

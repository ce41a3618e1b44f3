// Stand-in for the Mobile Ads QueryInfo background task (compile-only).
package queryinfo;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class QueryInfoRunnable implements Runnable {

    public QueryInfoRunnable(Context context, AdRequest request, QueryInfoCallback callback) {
    }

    @Override
    public final void run() {
    }
}

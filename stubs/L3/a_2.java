// Stand-in for the Mobile Ads InterstitialAd: every load fails, reported on the main thread.
package L3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import A3.e_2;
import ads.AdLoadCallback;
import ads.LoadFailure;

public abstract class a_2 {

    /** Loads an interstitial: the stand-in has none, so the callback gets a failure. */
    public static void a(Context context, String adUnitId, e_2 request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new LoadFailure()));
    }

    /** Shows the ad over the activity. */
    public abstract void b(Activity activity);
}

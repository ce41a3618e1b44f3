// Stand-in for the Mobile Ads InterstitialAd: every load fails, reported on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.LoadFailure;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {

    /** Loads an interstitial: the stand-in has none, so the callback gets a failure. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new LoadFailure()));
    }

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}

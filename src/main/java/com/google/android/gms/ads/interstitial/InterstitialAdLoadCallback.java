package com.google.android.gms.ads.interstitial;

import ads.AdLoadCallback;

/**
 * Mobile Ads callback for an interstitial load; case 0 of app.task.TaskRunnable casts its fourth field to it.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback {}

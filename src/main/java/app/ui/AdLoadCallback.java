/*
 * Receives the result of an interstitial ad load started by VideoExportTask.loadAd and stores it
 * in that task's interstitialAd field, or null when the load fails. On success it also wraps an
 * AdEventForwarder built around this callback in a ContentCallbackWrapper and passes it to the
 * loaded ad's remote proxy.
 */
package app.ui;

import android.os.RemoteException;

import ads.LoadFailure;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import adlog.AdLog;
import remote.AdProxy;
import remote.ContentCallbackWrapper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.L9;

public final class AdLoadCallback extends InterstitialAdLoadCallback
{
    public final VideoExportTask exportTask;

    public AdLoadCallback(VideoExportTask exportTask)
    {
        this.exportTask = exportTask;
    }

    @Override
    public final void onFailure(LoadFailure error)
    {
        this.exportTask.interstitialAd = null;
    }

    @Override
    public final void onSuccess(Object object)
    {
        InterstitialAd ad = (InterstitialAd) object;
        this.exportTask.interstitialAd = ad;
        AdEventForwarder forwarder = new AdEventForwarder(this);
        L9 loadedAd = (L9) ad;

        try
        {
            // When the proxy is null, no content callback is attached. A RemoteException from the
            // remote call is only logged, and in both cases the ad stays stored on the task.
            AdProxy proxy = loadedAd.c;
            if (proxy != null)
            {
                proxy.setContentCallback(new ContentCallbackWrapper(forwarder));
            }
        }
        catch (RemoteException e)
        {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }
}

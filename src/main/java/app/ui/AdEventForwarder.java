/*
 * Adapts full-screen ad callbacks to one of two targets, chosen by the constructor. Kind 0 holds
 * an AdLoadCallback, and its dismiss-style callbacks clear the export task's cached interstitial.
 * Kind 1 holds a mediation listener and forwards close and open events through it. The kind is
 * fixed at construction and every override switches on it, so each branch's cast of target must
 * match the constructor that set it.
 */
package app.ui;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.wa;

public final class AdEventForwarder extends FullScreenContentCallback {
    /**
     * 0 when built from an AdLoadCallback, 1 when built with a mediation listener; every override
     * casts target according to this value.
     */
    public final int kind;
    public final Object target;

    public AdEventForwarder(AdLoadCallback adLoadCallback) {
        super();
        this.kind = 0;
        this.target = adLoadCallback;
    }

    @Override
    public void c() {
        switch (this.kind) {
            case 0:
                VideoExportTask task = ((AdLoadCallback) this.target).exportTask;
                // With the reference nulled, the next Done tap in ShareClickListener finds no ad
                // and calls loadAd instead of reusing a shown one.
                task.interstitialAd = null;
                return;
            default:
                break;
        }
    }

    /**
     * Sets kind 1, so a() and e() take their forwarding branches and c() does nothing.
     */
    public AdEventForwarder(AbstractAdViewAdapter abstractAdViewAdapter, M3.j listener) {
        super();
        this.kind = 1;
        this.target = listener;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                VideoExportTask task = ((AdLoadCallback) this.target).exportTask;
                task.interstitialAd = null;
                return;
            default:
                M3.j mediationListener = (M3.j) this.target;
                bt listener = (bt) mediationListener;
                d4.A_2.d("#008 Must be called on the main UI thread.");
                adlog.AdLog.info("Adapter called onAdClosed.");
                // A RemoteException from the forwarded call is logged and swallowed, so the close
                // event never surfaces as an exception to the caller.
                try {
                    wa callback = (wa) listener.B;
                    callback.c();
                    return;
                } catch (RemoteException e) {
                    adlog.AdLog.error("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public final void e() {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the open event.
                break;
            default:
                M3.j mediationListener = (M3.j) this.target;
                bt listener = (bt) mediationListener;
                d4.A_2.d("#008 Must be called on the main UI thread.");
                adlog.AdLog.info("Adapter called onAdOpened.");
                try {
                    wa callback = (wa) listener.B;
                    callback.q();
                    return;
                } catch (RemoteException e) {
                    adlog.AdLog.error("#007 Could not call remote method.", e);
                    return;
                }
        }
    }
}

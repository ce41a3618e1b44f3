// Stand-in for the Mobile Ads start-up task run on the background executor.
package runners;

import android.content.Context;

import adsclient.AdsSettingsManager;

public final class InitTask implements Runnable {
    public final AdsSettingsManager manager;
    public final Context context;

    /** kind 3 is the background start, kind 4 the worker start; both run the same start-up. */
    public InitTask(AdsSettingsManager manager, int kind, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        manager.startInitialization(context);
    }
}

// Stand-in for the Mobile Ads internal start-up listener: completes the settings manager's start-up.
package adsclient;

public final class SeekListener implements Runnable {
    public final AdsSettingsManager manager;

    /** kind 0 is the settings manager's listener, the only one. */
    public SeekListener(AdsSettingsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.completeInitialization();
    }
}

// Stand-in for the Mobile Ads settings manager behind MobileAds.initialize: start-up completes at once.
package adsclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.pa;

import java.util.ArrayList;

import viewcompat.InitCompleteListener;

public final class AdsSettingsManager {
    private static AdsSettingsManager instance;

    public final Object initLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<InitCompleteListener> pendingListeners = new ArrayList<>();
    public SettingsClient settingsClient;

    public static synchronized AdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingsManager();
        }
        return instance;
    }

    /** Returns whether start-up has completed. */
    public final boolean getInitStatus() {
        synchronized (initLock) {
            return initialized;
        }
    }

    public final void ensureClient(Context context) {
        if (settingsClient == null) {
            settingsClient = new SettingsClient();
        }
    }

    /** Starts the SDK: the stand-in has nothing to start, so its init listener reports completion on the main thread. */
    public final void startInitialization(Context context) {
        new Handler(Looper.getMainLooper()).post(settingsClient.initListener);
    }

    /** Marks start-up complete and tells the queued listeners. */
    final void completeInitialization() {
        ArrayList<InitCompleteListener> listeners;
        synchronized (initLock) {
            initializing = false;
            initialized = true;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitCompleteListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }

    /** The SDK's settings service. */
    public static final class SettingsClient {
        SeekListener initListener;

        public final void setInitListener(SeekListener listener) throws RemoteException {
            initListener = listener;
        }

        public final void setAdapterCreator(pa creator) throws RemoteException {
        }
    }
}

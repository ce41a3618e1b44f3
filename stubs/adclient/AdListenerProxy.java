// Stand-in for the Mobile Ads remote AdListener (compile-only).
package adclient;

import android.os.RemoteException;

public interface AdListenerProxy {

    void onAdFailedToLoad(int errorCode) throws RemoteException;
}

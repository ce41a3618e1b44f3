// Stand-in for the Mobile Ads remote interstitial interface (compile-only).
package remote;

import android.os.RemoteException;

public interface AdProxy {

    void setContentCallback(ContentCallbackWrapper callback) throws RemoteException;
}

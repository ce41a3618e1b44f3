// Stand-in for a Mobile Ads remote load listener (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Hc {

    void E(int errorCode) throws RemoteException;
}

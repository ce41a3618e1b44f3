// Stand-in for the Mobile Ads remote mediation adapter listener (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface wa {

    void c() throws RemoteException;

    void q() throws RemoteException;
}

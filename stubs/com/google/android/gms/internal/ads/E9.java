// Stand-in for the Mobile Ads remote initialization listener (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface E9 {

    void V1(List statuses) throws RemoteException;
}

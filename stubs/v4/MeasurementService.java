// Stand-in for Firebase Analytics measurement's remote service interface (compile-only: library-internal code only).
package v4;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementService {
    List<?> getTriggerUris(Bundle options, AppInfo appInfo) throws RemoteException;

    byte[] bundleEvent(EventParcel event, String appId) throws RemoteException;
}

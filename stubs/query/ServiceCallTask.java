// Stand-in for Firebase Analytics measurement's service call runnable (compile-only: library-internal code only).
package query;

import com.google.android.gms.internal.measurement.IBundleReceiver;

import v4.AppInfo;
import v4.ServiceClient;

public final class ServiceCallTask implements Runnable {
    public ServiceCallTask(ServiceClient client, String first, String second, AppInfo appInfo, IBundleReceiver receiver, int id) {
    }

    @Override
    public void run() {
    }
}

// Stand-in for Custom Tabs' ICustomTabsService interface (compile-only: library-internal code only).
package remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}

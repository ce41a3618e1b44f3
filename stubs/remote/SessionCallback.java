// Stand-in for Custom Tabs' ICustomTabsCallback interface (compile-only: library-internal code only).
package remote;

import android.os.IInterface;

public interface SessionCallback extends IInterface {
}

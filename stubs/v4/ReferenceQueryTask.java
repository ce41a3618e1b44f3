// Stand-in for Firebase Analytics measurement's reference query runnable (compile-only: library-internal code only).
package v4;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceQueryTask implements Runnable {
    public ReferenceQueryTask(ServiceClient client, AtomicReference<?> reference, String first, String second, AppInfo appInfo) {
    }

    @Override
    public void run() {
    }
}

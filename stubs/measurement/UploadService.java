// Stand-in for Firebase Analytics measurement's upload service (compile-only: library-internal code only).
package measurement;

import client.UploadRunner;

public final class UploadService {
    public UploadTracker tracker;
    public LocalStore store;
    public ServiceHost serviceHost;
    public UploadPreferences preferences;
    public UploadSession uploadSession;
    public UploadComponent uploadComponent;
    public NetworkComponent networkComponent;
    public UploadRunner runner;
    public int initializedComponents;
    public int expectedComponents;
    public boolean initialized;

    public final void runUpload() {
    }

    public final Scheduler worker() {
        return null;
    }

    public final Config config() {
        return null;
    }

    public final Logger logger() {
        return null;
    }

    public final Object clock() {
        return null;
    }

    public static void checkComponent(LocalStore component) {
    }
}

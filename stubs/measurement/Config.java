// Stand-in for Firebase Analytics measurement's config (compile-only: library-internal code only).
package measurement;

public final class Config {
    public ServiceHost serviceHost;

    public final boolean isStandalone() {
        return false;
    }

    public final boolean isEnabled(String appId, Flag flag) {
        return false;
    }
}

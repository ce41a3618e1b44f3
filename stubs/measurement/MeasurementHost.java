// Stand-in for Firebase Analytics measurement's host singleton (compile-only: library-internal code only).
package measurement;

public final class MeasurementHost {
    public Config config;
    public AppUtils appUtils;
    public ServiceBridge serviceBridge;
    public Logger logger;

    public final ServiceConnector connector() {
        return null;
    }

    public static void checkUtils(AppUtils appUtils) {
    }

    public static void checkBridge(ServiceBridge serviceBridge) {
    }

    public static void checkLogger(Logger logger) {
    }
}

// Stand-in for Firebase Analytics measurement's service-connector runnable (compile-only: library-internal code only).
package measurement;

public final class ConnectorTask implements Runnable {
    public ConnectorTask(ServiceConnector connector, RequestInfo request, int id) {
    }

    @Override
    public void run() {
    }
}

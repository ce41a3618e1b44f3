// Stand-in for Firebase datatransport's Event (compile-only: library-internal code only).
package transport;

public final class TransportEvent {
    public TransportEvent(Object payload, Priority priority, Object productData) {
    }
}

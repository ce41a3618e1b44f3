// Stand-in for Firebase datatransport's TransportFactory (compile-only: library-internal code only).
package transport;

public interface TransportFactory {
}

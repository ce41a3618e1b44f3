// Stand-in for play-services-base's GoogleApiManager (compile-only: library-internal code only).
package connection;

public final class ConnectionOwner {
}

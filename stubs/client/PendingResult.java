// Stand-in for play-services-base's PendingResult (compile-only: library-internal code only).
package client;

public final class PendingResult {
}

// Stand-in for Room's InvalidationTracker.ObserverWrapper (compile-only: library-internal code only).
package room;

public final class ObserverWrapper {
}

// Stand-in for play-services' WakeLock (compile-only: library-internal code only).
package wakelock;

public final class TimedWakeLock {
    public Object lock;
    public String tag;
    public int refCount;

    public final boolean isHeld() {
        // Never held here; releases do nothing.
        return false;
    }

    public final void release() {
    }

    public final void releaseFully() {
    }
}

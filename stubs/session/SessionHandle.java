// Stand-in for ExoPlayer's DrmSession (compile-only: library-internal code only).
package session;

public interface SessionHandle {
    void release(Object eventDispatcher);
}

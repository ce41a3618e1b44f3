// Stand-in for WorkManager's SettableFuture (compile-only: library-internal code only).
package future;

public final class SettableResult {
    /** set(value). */
    public final void k(Object value) {
    }

    /** setException(throwable). */
    public final void l(Throwable throwable) {
    }
}

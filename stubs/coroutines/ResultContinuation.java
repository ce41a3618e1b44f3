// Stand-in for kotlinx-coroutines' CancellableContinuation as the Play services Task bridge uses it (compile-only: library-internal code only).
package coroutines;

public final class ResultContinuation {
    public final void cancel(Throwable cause) {
    }

    public final void resume(Object value) {
    }
}

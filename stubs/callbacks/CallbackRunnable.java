// Stand-in for Material's side-sheet settle runnable (compile-only: library-internal code only).
package callbacks;

public class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

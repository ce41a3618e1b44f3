// Stand-in for Material's side-sheet settle runnable (compile-only: library-internal code only).
package callbacks;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object target, int kind) {
    }

    /**
     * Does nothing; Material's runnable keeps the sheet settling until it rests.
     */
    @Override
    public void run() {
    }
}

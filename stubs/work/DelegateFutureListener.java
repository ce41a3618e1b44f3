// Stand-in for WorkManager's delegate-future listener runnable in ConstraintTrackingWorker (R8 filed it as internal.play_billing.t0_2; compile-only: library-internal code only).
package work;

public final class DelegateFutureListener implements Runnable {
    public DelegateFutureListener(Object worker, Object future, int id, boolean flag) {
    }

    @Override
    public void run() {
    }
}

// Stand-in for WorkManager's delegate-future listener runnable, misfiled under Play Billing internals (compile-only: library-internal code only).
package com.google.android.gms.internal.play_billing;

public final class t0_2 implements Runnable {
    public t0_2(Object worker, Object future, int id, boolean flag) {
    }

    @Override
    public void run() {
    }
}

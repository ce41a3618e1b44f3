// Stand-in for WorkManager's Worker (compile-only: library-internal code only).
package androidx.work;

import concurrent.PendingFuture;

import future.SettableResult;

import workruntime.WorkResult;

public class Worker {
    public SettableResult F;

    public WorkResult doWork() {
        return null;
    }

    /**
     * Returns null here; the library returns a future of doWork's result.
     */
    public PendingFuture startWork() {
        return null;
    }
}

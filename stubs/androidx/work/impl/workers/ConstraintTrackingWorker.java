// Stand-in for WorkManager's ConstraintTrackingWorker (compile-only: library-internal code only).
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerFactory;

import future.SettableResult;

import java.util.UUID;
import java.util.concurrent.Executor;

import work.WorkData;

public class ConstraintTrackingWorker {
    public static final String K = "ConstraintTrkngWrkr";
    public Object F;
    public Object G;
    public boolean H;
    public SettableResult I;
    public Worker J;

    /**
     * Every getter here returns null. The library's worker returns the values held in its
     * parameters.
     */
    public final WorkData getInputData() {
        return null;
    }

    public final WorkerFactory getWorkerFactory() {
        return null;
    }

    public final Context getApplicationContext() {
        return null;
    }

    public final UUID getId() {
        return null;
    }

    public final Object getTaskExecutor() {
        return null;
    }

    public final Executor getBackgroundExecutor() {
        return null;
    }
}

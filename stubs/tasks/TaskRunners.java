// Stand-in for Play services Tasks' TaskExecutors (run-time: the main-thread executor).
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskRunners {
    /** Posts each runnable to the main looper. */
    public static final Executor mainThread = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    private TaskRunners() {
    }
}

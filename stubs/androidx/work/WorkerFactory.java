// Stand-in for WorkManager's WorkerFactory (compile-only: library-internal code only).
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    public final Worker a(Context context, String workerClassName, Object workerParameters) {
        return null;
    }
}

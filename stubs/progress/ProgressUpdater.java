// Stand-in for WorkManager's WorkProgressUpdater (compile-only: library-internal code only).
package progress;

import androidx.work.impl.WorkDatabase;

public final class ProgressUpdater {
    public static final String TAG = "WorkProgressUpdater";
    public WorkDatabase database;
}

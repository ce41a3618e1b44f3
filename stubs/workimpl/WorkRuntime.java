// Stand-in for WorkManager's WorkManagerImpl (compile-only: library-internal code only).
package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

public final class WorkRuntime {
    public WorkDatabase database;

    public static WorkRuntime getInstance(Context context) {
        // Gives null; WorkManager returns its instance.
        return null;
    }
}

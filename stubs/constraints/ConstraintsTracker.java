// Stand-in for WorkManager's WorkConstraintsTracker (compile-only: library-internal code only).
package constraints;

import android.content.Context;

import java.util.List;

public final class ConstraintsTracker {
    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public final void replace(List<?> workSpecs) {
    }

    /**
     * Always false in this stub; WorkManager's tracker checks the work's constraints.
     */
    public final boolean areAllConstraintsMet(String workSpecId) {
        return false;
    }
}

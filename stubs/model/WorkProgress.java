// Stand-in for WorkManager's WorkProgress entity (compile-only: library-internal code only).
package model;

import work.WorkData;

public final class WorkProgress {
    public WorkProgress(String workSpecId, WorkData progress) {
    }
}

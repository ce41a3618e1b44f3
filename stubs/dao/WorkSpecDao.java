// Stand-in for WorkManager's WorkSpecDao (compile-only: library-internal code only).
package dao;

import model.WorkSpec;

public final class WorkSpecDao {
    public final WorkSpec getWorkSpec(String id) {
        return null;
    }
}

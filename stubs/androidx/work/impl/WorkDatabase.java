// Stand-in for WorkManager's WorkDatabase (compile-only: library-internal code only).
package androidx.work.impl;

import dao.ProgressDao;
import dao.WorkSpecDao;

import storage.Database;

public class WorkDatabase extends Database {
    /** workProgressDao(). */
    public final ProgressDao m() {
        return null;
    }

    /** workSpecDao(). */
    public final WorkSpecDao n() {
        return null;
    }
}

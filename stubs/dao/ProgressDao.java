// Stand-in for WorkManager's WorkProgressDao_Impl (compile-only: library-internal code only).
package dao;

import model.ProgressInserter;

import storage.Database;

public final class ProgressDao {
    public Database database;
    public ProgressInserter inserter;
}

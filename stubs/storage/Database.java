// Stand-in for Room's RoomDatabase (compile-only: library-internal code only).
package storage;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlite.OpenHelper;

import support.SqlQuery;

public class Database {
    public ReentrantReadWriteLock closeLock;
    public OpenHelper openHelper;
    public boolean writeAheadLogging;

    public final Cursor query(SqlQuery query) {
        return null;
    }

    public final void assertNotSuspendingTransaction() {
    }

    public final void beginTransaction() {
    }

    public final void setTransactionSuccessful() {
    }

    public final void endTransaction() {
    }
}

// Stand-in for AndroidX SQLite's FrameworkSQLiteDatabase (compile-only: library-internal code only).
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseWrapper {
    public SQLiteDatabase database;

    public final void beginTransaction() {
    }

    public final void setTransactionSuccessful() {
    }

    public final void endTransaction() {
    }
}

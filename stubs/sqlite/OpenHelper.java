// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper (compile-only: library-internal code only).
package sqlite;

public interface OpenHelper {
    DatabaseWrapper getWritableDatabase();
}

// Stand-in for Firebase Analytics measurement's local SQLite store (compile-only: library-internal code only).
package measurement;

import android.database.sqlite.SQLiteDatabase;

public final class LocalStore {
    public LocalStore(UploadService service) {
    }

    public final void initialize() {
    }

    public final void deleteStale() {
    }

    public final void checkOnWorkerThread() {
    }

    public final void checkInitialized() {
    }

    public final boolean isAvailable() {
        return false;
    }

    public final SQLiteDatabase database() {
        return null;
    }

    public final Logger logger() {
        return null;
    }
}

// Stand-in for Room's InvalidationTracker (compile-only: library-internal code only).
package room;

import android.database.sqlite.SQLiteStatement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import storage.Database;

public final class TableChangeTracker {
    public Database database;
    public SQLiteStatement resetStatement;
    public AtomicBoolean pendingRefresh;
    public List<Map.Entry<Object, ObserverWrapper>> observers;

    public final boolean ensureInitialized() {
        return false;
    }
}

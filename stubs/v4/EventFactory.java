// Stand-in for Firebase Analytics measurement's event factory (compile-only: library-internal code only).
package v4;

import android.os.Bundle;

public final class EventFactory {
    public final EventParcel createEvent(String name, Bundle params, String origin, long timestampMillis, boolean flag) {
        return null;
    }
}

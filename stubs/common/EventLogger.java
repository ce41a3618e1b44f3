// Stand-in for an analytics SDK's app event logger (compile-only: library-internal code only).
package common;

import android.content.Context;
import android.os.Bundle;

public final class EventLogger {
    public EventLogger(Context context, String tag) {
    }

    public final void logEvent(String name, Bundle params) {
    }
}

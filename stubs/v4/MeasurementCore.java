// Stand-in for Firebase Analytics measurement's core (compile-only: library-internal code only).
package v4;

import android.content.Context;

public final class MeasurementCore {
    public Context context;

    public final ServiceClient serviceClient() {
        return null;
    }
}

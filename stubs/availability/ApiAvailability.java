// Stand-in for play-services-base's GoogleApiAvailabilityLight (compile-only: library-internal code only).
package availability;

import android.content.Context;

public final class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();

    public final int checkAvailability(Context context, int minApkVersion) {
        // Always 0 here, whatever the device; the library inspects the services installed.
        return 0;
    }
}

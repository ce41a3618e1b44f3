// Stand-in for Firebase Analytics measurement's utilities (compile-only: library-internal code only).
package measurement;

import com.google.android.gms.internal.measurement.IBundleReceiver;

import v4.MeasurementCore;

public final class MeasurementUtils {
    public MeasurementCore core;

    public final void deliverBytes(IBundleReceiver receiver, byte[] bytes) {
    }

    public final int serviceVersion() {
        return 0;
    }
}

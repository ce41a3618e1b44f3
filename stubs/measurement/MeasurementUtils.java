// Stand-in for Firebase Analytics measurement's utilities (compile-only: library-internal code only).
package measurement;

import com.google.android.gms.internal.measurement.a0_2;

import v4.MeasurementCore;

public final class MeasurementUtils {
    public MeasurementCore core;

    public final void deliverBytes(a0_2 receiver, byte[] bytes) {
    }

    public final int serviceVersion() {
        return 0;
    }
}

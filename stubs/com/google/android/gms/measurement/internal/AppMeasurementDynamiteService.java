// Stand-in for Firebase Analytics' AppMeasurementDynamiteService (compile-only: library-internal code only).
package com.google.android.gms.measurement.internal;

import v4.MeasurementCore;

public final class AppMeasurementDynamiteService {
    public MeasurementCore A;
}

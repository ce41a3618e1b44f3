// Stand-in for the Mobile Ads mediation listener implementation (compile-only).
package com.google.android.gms.internal.ads;

public class bt implements M3.j {
    public Object B;
}

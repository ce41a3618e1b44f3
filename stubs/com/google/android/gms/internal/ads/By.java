// Stand-in for the Mobile Ads future callback (compile-only).
package com.google.android.gms.internal.ads;

public interface By {

    void j(Object result);

    void v(Throwable error);
}

// Stand-in for the Mobile Ads mediation adapter creator handed to the settings client.
package com.google.android.gms.internal.ads;

public final class pa {
}

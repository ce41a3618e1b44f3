// Stand-in for the Mobile Ads flag store: a flag reads its default value.
package adsclient;

import com.google.android.gms.internal.ads.i7;

public final class AdsConfig {
    public static final AdsConfig current = new AdsConfig();

    public final Flags flags = new Flags();

    /** Reads flag values. */
    public static final class Flags {

        public final Object read(i7 flag) {
            return flag.p();
        }
    }
}

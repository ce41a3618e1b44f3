// Stand-in for the Mobile Ads client utility that gives the screen height for adaptive banners.
package K3;

import android.content.Context;
import android.util.DisplayMetrics;

public final class e_2 {

    /** Returns the screen height in dp, or -1 without a context. */
    public static int e(Context context) {
        if (context == null) {
            return -1;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }
}

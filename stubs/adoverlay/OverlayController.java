// Stand-in for the Mobile Ads AdOverlay controller (compile-only).
package adoverlay;

import android.app.Activity;

public final class OverlayController {
    public int closeReason;
    public Activity activity;

    public final void runScheduled() {
    }
}

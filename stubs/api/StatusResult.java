// Stand-in for play-services-base's ApiException (compile-only: library-internal code only).
package api;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends Exception {
    /**
     * The status is dropped, unlike ApiException, which keeps it and builds its message from it.
     */
    public StatusResult(Status status) {
    }
}

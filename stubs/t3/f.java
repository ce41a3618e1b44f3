// Stand-in for ExoPlayer's TrackSelectionParameters.Builder (compile-only: library-internal code only).
package t3;

public final class f {
    public f(g_2 parameters) {
    }

    /** addOverride */
    public final f e(selection.TrackOverride override) {
        return this;
    }

    /** setTrackTypeDisabled(type, false) */
    public final f g(int trackType) {
        return this;
    }
}

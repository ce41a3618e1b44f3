// Stand-in for ExoPlayer's TrackSelectionParameters and its Builder (compile-only: library-internal code only).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
    public TrackSelectionParameters(Builder builder) {
    }

    public static final class Builder {
        public Builder(TrackSelectionParameters parameters) {
        }

        /**
         * Records nothing, while the real builder stores the override for build.
         */
        public final Builder addOverride(selection.TrackOverride override) {
            return this;
        }

        /** setTrackTypeDisabled(type, false) */
        public final Builder setTrackTypeDisabled(int trackType) {
            return this;
        }
    }
}

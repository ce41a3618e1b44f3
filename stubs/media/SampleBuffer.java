// Stand-in for ExoPlayer's SampleQueue (compile-only: library-internal code only).
package media;

import session.SessionHandle;

public final class SampleBuffer {
    public SessionHandle sessionHandle;
    public Object eventDispatcher;
    public Object currentFormat;

    public final void reset(boolean resetUpstreamFormat) {
    }
}

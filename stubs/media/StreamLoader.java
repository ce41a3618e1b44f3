// Stand-in for ExoPlayer's ProgressiveMediaPeriod (compile-only: library-internal code only).
package media;

import loader.ExtractorHolder;

public final class StreamLoader {
    public SampleBuffer[] buffers;
    public ExtractorHolder extractorHolder;
}

// Stand-in for ExoPlayer's Matroska VarintReader (compile-only: library-internal code only).
package mkv;

import extractor.ExtractorSource;

public final class VarintReader {
    public int lastLength;

    public final long readUnsignedVarint(ExtractorSource input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        return 0;
    }
}

// Stand-in for ExoPlayer's SeekMap.Unseekable (compile-only: library-internal code only).
package extractor;

public final class UnseekableMap {
    public UnseekableMap(long durationUs) {
    }
}

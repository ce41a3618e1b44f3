// Stand-in for ExoPlayer's Extractor (compile-only: library-internal code only).
package loading;

public interface StreamExtractor {
    void release();
}

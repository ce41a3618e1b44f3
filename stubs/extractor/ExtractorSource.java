// Stand-in for ExoPlayer's ExtractorInput (compile-only: library-internal code only).
package extractor;

public interface ExtractorSource {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void skipFully(int length);
}

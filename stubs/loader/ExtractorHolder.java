// Stand-in for ExoPlayer's BundledExtractorsAdapter holder (compile-only: library-internal code only).
package loader;

public final class ExtractorHolder {
    public Object extractor;
    public Object input;
}

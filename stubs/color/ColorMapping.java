// Stand-in for ExoPlayer's ColorInfo ISO mapping (compile-only: library-internal code only).
package color;

public final class ColorMapping {
    private ColorMapping() {
    }

    /**
     * Always -1 (unknown) here; ExoPlayer maps the known ISO codes.
     */
    public static int isoTransferToColorTransfer(int isoTransferCharacteristics) {
        return -1;
    }

    public static int isoPrimariesToColorSpace(int isoColorPrimaries) {
        return -1;
    }
}

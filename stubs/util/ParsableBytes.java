// Stand-in for ExoPlayer's ParsableByteArray (compile-only: library-internal code only).
package util;

public final class ParsableBytes {
    public byte[] data;

    public final void setPosition(int position) {
    }

    public final long readUnsignedInt() {
        // Always 0; position never moves.
        return 0;
    }

    public final void reset(int limit) {
    }
}

// Stand-in for ExoPlayer's TrackOutput.CryptoData (compile-only: library-internal code only).
package extractor;

public final class CryptoSettings {
    public CryptoSettings(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] encryptionKey) {
    }
}

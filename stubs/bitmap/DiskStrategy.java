// Stand-in for Glide's DownsampleStrategy (its DEFAULT constant is only read, never applied).
package bitmap;

/**
 * Downsample strategy constants.
 */
public final class DiskStrategy {
    public static final DiskStrategy DEFAULT = new DiskStrategy();
}

// Stand-in for ExoPlayer's MatroskaExtractor.Track (compile-only: library-internal code only).
package mkv;

import extractor.CryptoSettings;

public final class TrackInfo {
    public String name;
    public String codecId;
    /**
     * Null by default in this stub; ExoPlayer's Track defaults it to "eng".
     */
    public String language;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public CryptoSettings cryptoData;
    public byte[] codecPrivate;
    public byte[] dolbyVisionConfigBytes;
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int projectionType;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxContentLuminance;
    public int maxFrameAverageLuminance;
    public float primaryRChromaticityX;
    public float primaryRChromaticityY;
    public float primaryGChromaticityX;
    public float primaryGChromaticityY;
    public float primaryBChromaticityX;
    public float primaryBChromaticityY;
    public float whitePointChromaticityX;
    public float whitePointChromaticityY;
    public float maxMasteringLuminance;
    public float minMasteringLuminance;
    /**
     * Starts at 0 here; ExoPlayer's Track starts it at 1 and sampleRate at 8000.
     */
    public int channelCount;
    public int audioBitDepth;
    public int sampleRate;
    public long codecDelayNs;
    public long seekPreRollNs;
    public boolean flagForced;
    /**
     * False by default here; ExoPlayer's Track defaults it to true.
     */
    public boolean flagDefault;
    /** The track's output. */
    public Object output;
}

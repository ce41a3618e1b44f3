// Stand-in for ExoPlayer's MatroskaExtractor (compile-only: library-internal code only).
package mkv;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.jm;

import extractor.ExtractorSource;
import extractor.UnseekableMap;
import util.ParsableBytes;

public final class MkvExtractor {
    /** ExtractorOutput */
    public interface Output {
        void seekMap(UnseekableMap seekMap);
    }

    public Output output;
    public VarintReader varintReader;
    public SparseArray<TrackInfo> tracks;
    public ParsableBytes scratch;
    public ParsableBytes seekEntryIdBytes;
    public ParsableBytes supplementalData;
    public long segmentContentPosition;
    public long segmentContentSize;
    public long timecodeScale;
    public long durationTimecode;
    public long durationUs;
    public TrackInfo currentTrack;
    public boolean seekMapSent;
    public int seekEntryId;
    public long seekEntryPosition;
    public boolean seekForCuesEnabled;
    public long cuesContentPosition;
    public boolean seekForCues;
    public long clusterTimecodeUs;
    public jm cueTimesUs;
    public jm cueClusterPositions;
    public boolean seenClusterPositionForCuePoint;
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    public final void assertInTrackEntry(int id) {
    }

    public final void assertInCues(int id) {
    }

    public final long scaleTimecodeToUs(long unscaledTimecode) {
        // Always 0 here, while ExoPlayer scales the timecode by timecodeScale over 1000 and throws
        // ParserException when the scale is unset.
        return 0;
    }

    public final void readScratch(ExtractorSource input, int requiredLength) {
    }

    public final int writeSampleData(ExtractorSource input, TrackInfo track, int size, boolean isBlockGroup) {
        // Always 0 here, while ExoPlayer returns the number of sample bytes written.
        return 0;
    }

    public final void commitSampleToOutput(TrackInfo track, long timeUs, int flags, int size, int offset) {
    }
}

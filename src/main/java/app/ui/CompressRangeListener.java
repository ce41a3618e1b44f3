/*
 * Connects the compression screen's trim range bar and its position bar to the trimStart and
 * trimEnd fields on CompressVideo. onRangeChanged stores the chosen range and updates the two time
 * labels. accept reads those same fields to keep playback inside the range, so it always compares
 * against the range stored last.
 */
package app.ui;

import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;

public final class CompressRangeListener implements RangeChangeListener, ValueConsumer {
    public final CompressVideo video;

    public CompressRangeListener(CompressVideo video) {
        this.video = video;
    }

    @Override
    public void onRangeChanged(Number minValue, Number maxValue) {
        // Both bounds must arrive as boxed Long values; any other Number subtype makes these casts
        // throw.
        Long start = (Long) minValue;
        long startMs = start;
        long endMs = (Long) maxValue;
        // Seeking only when the start changed means dragging just the end thumb leaves playback
        // where it is.
        if (video.trimStart != startMs) {
            video.seekTo(start);
        }
        video.trimStart = startMs;
        video.trimEnd = endMs;
        video.startTimeText.setText(MyUtility.formatDurationShort(startMs));
        video.endTimeText.setText(MyUtility.formatDurationShort(endMs));
    }

    // Keeps the position thumb inside the selected trim range.
    @Override
    public void accept(Number time) {
        long position = (Long) time;
        long end = video.trimEnd;
        // With trimStart 2000 and trimEnd 8000: a position of 5000 seeks, 9000 snaps the thumb
        // back to 8000, and 1000 snaps it to 2000. Exactly 2000 or 8000 changes nothing, because
        // both bounds are excluded here and neither branch below matches.
        if (position < end && position > video.trimStart) {
            video.seekTo(position);
        } else if (position > end) {
            CrystalSeekbar seekbar = video.positionSeekbar;
            seekbar.minStartValue = (int) end;
            seekbar.apply();
        } else {
            long start = video.trimStart;
            if (position < start) {
                CrystalSeekbar seekbar = video.positionSeekbar;
                seekbar.minStartValue = (int) start;
                seekbar.apply();
                // Playback is moved back to the start only while the player is running; when
                // paused, only the thumb is corrected.
                if (video.player.isPlaying()) {
                    video.seekTo(video.trimStart);
                }
            }
        }
    }
}

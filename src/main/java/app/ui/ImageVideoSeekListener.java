/*
 * Keeps ImageVideo's play position and trim range in step with its seekbars. accept handles
 * position updates and onRangeChanged handles new range bounds. Both read and write the activity's
 * rangeStart, rangeEnd, seekbar, player and labels directly.
 */
package app.ui;

import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.MyUtility;

// Drives ImageVideo playback as the seekbars emit range/position changes.
public final class ImageVideoSeekListener implements ValueConsumer, RangeChangeListener {
    public final ImageVideo video;

    public ImageVideoSeekListener(ImageVideo video) {
        this.video = video;
    }

    @Override
    public void accept(Number value) {
        ImageVideo v = video;
        // The cast requires a Long, and any other Number subclass throws ClassCastException. A
        // value equal to rangeStart or rangeEnd matches no branch and is ignored.
        long timeInSec = (Long) value;
        if (timeInSec < v.rangeEnd && timeInSec > v.rangeStart) {
            v.seekTo(timeInSec);
        } else if (timeInSec > v.rangeEnd) {
            CrystalSeekbar bar = v.seekbar;
            // A position outside the range snaps bar.minStartValue to the nearer bound. Only the
            // below-start case also seeks, and only when player.isPlaying() is true.
            bar.minStartValue = (int) v.rangeEnd;
            bar.apply();
        } else if (timeInSec < v.rangeStart) {
            CrystalSeekbar bar = v.seekbar;
            bar.minStartValue = (int) v.rangeStart;
            bar.apply();
            if (v.player.isPlaying()) {
                v.seekTo(v.rangeStart);
            }
        }
    }

    @Override
    public void onRangeChanged(Number min, Number max) {
        ImageVideo v = video;
        Long newStart = (Long) min;
        Long newEnd = (Long) max;
        // This compares against the old rangeStart, before it is overwritten below, so only a
        // moved start thumb seeks. Dragging just the end thumb leaves the position alone.
        if (v.rangeStart != newStart.longValue()) {
            v.seekTo(newStart);
        }
        v.rangeStart = newStart.longValue();
        v.rangeEnd = newEnd.longValue();
        v.startLabel.setText(MyUtility.formatDurationShort(v.rangeStart));
        v.endLabel.setText(MyUtility.formatDurationShort(v.rangeEnd));
    }
}

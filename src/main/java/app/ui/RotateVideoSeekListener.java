/*
 * Keeps RotateVideo's play position and trim range in step with its seekbars through the
 * activity's startPosition and endPosition. accept reacts to position updates, and onRangeChanged
 * reacts to moved range thumbs and refreshes the two time labels.
 */
package app.ui;

import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.RotateVideo;

// Drives RotateVideo playback as the seekbars emit range/position changes.
public final class RotateVideoSeekListener implements ValueConsumer, RangeChangeListener {
    public final RotateVideo video;

    public RotateVideoSeekListener(RotateVideo video) {
        this.video = video;
    }

    @Override
    public void accept(Number value) {
        RotateVideo v = video;
        // The value must be a Long or the cast throws. For example, with a range of 10 to 50, 30
        // seeks, 60 snaps the bar to 50, 5 snaps it to 10, and exactly 10 or 50 does nothing.
        long timeInSec = (Long) value;
        if (timeInSec < v.endPosition && timeInSec > v.startPosition) {
            v.seekTo(timeInSec);
        } else if (timeInSec > v.endPosition) {
            CrystalSeekbar bar = v.positionSeekbar;
            // A position outside the range snaps bar.minStartValue to the nearer bound. Only the
            // below-start case also seeks, and only when player.isPlaying() is true.
            bar.minStartValue = (int) v.endPosition;
            bar.apply();
        } else if (timeInSec < v.startPosition) {
            CrystalSeekbar bar = v.positionSeekbar;
            bar.minStartValue = (int) v.startPosition;
            bar.apply();
            if (v.player.isPlaying()) {
                v.seekTo(v.startPosition);
            }
        }
    }

    @Override
    public void onRangeChanged(Number min, Number max) {
        RotateVideo v = video;
        Long newMin = (Long) min;
        Long newMax = (Long) max;
        // The check runs before startPosition is replaced, so moving only the end thumb does not
        // seek.
        if (v.startPosition != newMin.longValue()) {
            v.seekTo(newMin);
        }
        v.startPosition = newMin.longValue();
        v.endPosition = newMax.longValue();
        v.startTimeLabel.setText(MyUtility.formatDurationShort(v.startPosition));
        v.endTimeLabel.setText(MyUtility.formatDurationShort(v.endPosition));
    }
}

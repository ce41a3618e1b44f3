/*
 * Connects SlowVideo's two bars. onRangeChanged records the trimmed start and end and updates
 * their labels; accept checks each position-bar value against that range and then either seeks or
 * pulls the thumb back. Both read and write the same startPosition and endPosition fields on
 * SlowVideo, so accept always follows the latest range change. Values arrive as Number and are
 * cast to Long, so the bars must deliver Long values.
 */
package app.ui;

import android.widget.TextView;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.SlowVideo;

/**
 * Keeps the playback position inside the selected start/end range.
 */
public final class SlowVideoSeekListener implements RangeChangeListener, ValueConsumer {
    public final SlowVideo video;

    public SlowVideoSeekListener(SlowVideo slowVideo) {
        this.video = slowVideo;
    }

    @Override
    public void accept(Number l) {
        SlowVideo slowVideo = this.video;
        long j = (Long) l;
        // Seeks only when strictly inside the range. A value equal to start or end matches no
        // branch and changes nothing.
        if (j < slowVideo.endPosition && j > slowVideo.startPosition) {
            slowVideo.seekTo(j);
        } else if (j > slowVideo.endPosition) {
            // Past the end, the thumb snaps to the end without seeking.
            slowVideo.positionSeekbar.minStartValue = (int) slowVideo.endPosition;
            // apply redraws the position bar from minStartValue. The int cast keeps positions
            // correct only while they fit in an int.
            slowVideo.positionSeekbar.apply();
        } else if (j < slowVideo.startPosition) {
            slowVideo.positionSeekbar.minStartValue = (int) slowVideo.startPosition;
            slowVideo.positionSeekbar.apply();
            // Before the start, it seeks back to the start only when player.isPlaying() is true.
            if (!slowVideo.player.isPlaying()) {
                return;
            }
            slowVideo.seekTo(slowVideo.startPosition);
        }
    }

    @Override
    public void onRangeChanged(Number l1, Number l2) {
        SlowVideo slowVideo = this.video;
        long j1 = (Long) l1;
        long j2 = (Long) l2;
        // Compared before startPosition is overwritten, so dragging only the end handle never
        // moves playback.
        if (slowVideo.startPosition != j1) {
            slowVideo.seekTo(j1);
        }
        // Both bounds are written after the seek, and accept reads them on the next position
        // change.
        slowVideo.startPosition = j1;
        slowVideo.endPosition = j2;
        slowVideo.startTimeLabel.setText(MyUtility.formatDurationShort(j1));
        TextView textView = slowVideo.endTimeLabel;
        String str = MyUtility.formatDurationShort(j2);
        textView.setText(str);
    }
}

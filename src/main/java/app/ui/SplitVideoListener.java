/*
 * Keeps SplitVideo's player, range fields, seekbar and labels in step with a range seekbar.
 * onRangeChanged stores the chosen start and end and seeks when the start moves. accept handles
 * the playback position and seeks only to points inside the stored range.
 */
package app.ui;

import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.SplitVideo;

public final class SplitVideoListener implements RangeChangeListener, ValueConsumer {

    public final SplitVideo video;

    public SplitVideoListener(SplitVideo activity) {
        this.video = activity;
    }

    @Override
    public void accept(Number value) {
        SplitVideo video = this.video;
        video.getClass();
        // The cast needs a Long, and any other Number type throws ClassCastException. Example with
        // rangeStart 1000 and rangeEnd 5000: a value of 3000 seeks to 3000; 6000 snaps the
        // seekbar's minStartValue to 5000 without seeking; exactly 1000 or 5000 returns without
        // seeking.
        long localLong1 = (Long) value;
        if (localLong1 >= video.rangeEnd || localLong1 <= video.rangeStart) {
            if (localLong1 > video.rangeEnd) {
                CrystalSeekbar seekbar = video.seekbar;
                seekbar.minStartValue = (int) video.rangeEnd;
                seekbar.apply();
                return;
            }
            if (localLong1 >= video.rangeStart) {
                return;
            } else {
                // Below the start, the seekbar snaps to rangeStart. The seek to rangeStart then
                // only happens when player.isPlaying() is true.
                video.seekbar.minStartValue = (int) video.rangeStart;
            }
            video.seekbar.apply();
            if (!video.player.isPlaying()) {
                return;
            }
            localLong1 = video.rangeStart;
        }
        video.seekTo(localLong1);
    }

    @Override
    public void onRangeChanged(Number leftValue, Number rightValue) {
        SplitVideo video = this.video;
        video.getClass();
        long localLong1 = (Long) leftValue;
        long localLong2 = (Long) rightValue;
        // Because it seeks only when the left thumb moved, dragging the right thumb alone leaves
        // the playback position unchanged.
        if (video.rangeStart != localLong1) {
            video.seekTo((Long) leftValue);
        }
        video.rangeStart = localLong1;
        video.rangeEnd = localLong2;
        video.startLabel.setText(MyUtility.formatDurationShort(localLong1));
        video.endLabel.setText(MyUtility.formatDurationShort(localLong2));
    }
}

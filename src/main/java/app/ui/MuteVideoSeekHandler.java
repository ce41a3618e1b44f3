/*
 * Keeps MuteVideo's seek bar inside the selected start–end range and keeps the range fields in
 * step with the range bar. accept works like MixVideo's video branch. A position strictly inside
 * the range seeks there. A position past the end snaps the thumb to the end, and one before the
 * start snaps it to the start, seeking there only while playing. onRangeChanged stores both bounds
 * and updates the labels.
 */
package app.ui;

import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.MyUtility;

public final class MuteVideoSeekHandler implements RangeChangeListener, ValueConsumer {
    public final MuteVideo video;

    public MuteVideoSeekHandler(MuteVideo muteVideo) {
        this.video = muteVideo;
    }

    @Override
    public void accept(Number number) {
        MuteVideo muteVideo = this.video;
        // Requires a Long; a position exactly equal to either bound falls through every test and
        // changes nothing.
        long longValue = (Long) number;
        long end = muteVideo.endPosition;
        if (longValue < end && longValue > muteVideo.startPosition) {
            muteVideo.seekTo(longValue);
        } else if (longValue > end) {
            muteVideo.progressSeekbar.minStartValue = (int) end;
            muteVideo.progressSeekbar.apply();
        } else {
            long start = muteVideo.startPosition;
            if (longValue < start) {
                muteVideo.progressSeekbar.minStartValue = (int) start;
                muteVideo.progressSeekbar.apply();
                if (muteVideo.player.isPlaying()) {
                    muteVideo.seekTo(muteVideo.startPosition);
                }
            }
        }
    }

    @Override
    public void onRangeChanged(Number minValue, Number maxValue) {
        MuteVideo muteVideo = this.video;
        long longValue = (Long) minValue;
        long endValue = (Long) maxValue;
        // Only a moved start bound seeks the player; changing the end alone does not.
        if (muteVideo.startPosition != longValue) {
            muteVideo.seekTo(longValue);
        }
        muteVideo.startPosition = longValue;
        muteVideo.endPosition = endValue;
        muteVideo.startTimeText.setText(MyUtility.formatDurationShort(longValue));
        muteVideo.endTimeText.setText(MyUtility.formatDurationShort(endValue));
    }
}

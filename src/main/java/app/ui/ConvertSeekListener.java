/*
 * Keeps the convert screen's playback position and trim range in step with its seek bars. accept()
 * handles a moved position thumb, seeking inside the trim window and snapping the thumb back to
 * the nearest bound when it leaves it. onRangeChanged() stores new trim bounds, seeks when the
 * start bound moves and refreshes the two time labels, and accept() relies on the trimStart and
 * trimEnd it writes.
 */
package app.ui;

import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.MyUtility;

public final class ConvertSeekListener implements RangeChangeListener, ValueConsumer {

    public final ConvertVideo convertVideo;

    public ConvertSeekListener(ConvertVideo convertVideo) {
        this.convertVideo = convertVideo;
    }

    @Override
    public void accept(Number number) {
        ConvertVideo convertVideo = this.convertVideo;
        // The cast expects a Long; any other Number type throws ClassCastException.
        long value = (Long) number;
        long position = value;
        long trimEnd = convertVideo.trimEnd;
        // Example with trimStart 1000 and trimEnd 5000: 3000 seeks, 6000 snaps the thumb to 5000
        // without seeking, 500 snaps it to 1000 and seeks there only while playing, and exactly
        // 1000 or 5000 matches no branch and does nothing.
        if (position < trimEnd && value > convertVideo.trimStart) {
            convertVideo.seekTo(position);
        } else if (value > trimEnd) {
            convertVideo.positionSeekbar.minStartValue = (int) trimEnd;
            convertVideo.positionSeekbar.apply();
        } else {
            long trimStart = convertVideo.trimStart;
            if (value < trimStart) {
                convertVideo.positionSeekbar.minStartValue = (int) trimStart;
                convertVideo.positionSeekbar.apply();
                if (convertVideo.player.isPlaying()) {
                    convertVideo.seekTo(convertVideo.trimStart);
                }
            }
        }
    }

    @Override
    public void onRangeChanged(Number left, Number right) {
        ConvertVideo convertVideo = this.convertVideo;

        long leftValue = (Long) left;
        long start = leftValue;
        long end = (Long) right;
        // Compared before the store below, so playback moves only when the left thumb moved and
        // dragging just the right thumb leaves it where it is.
        if (convertVideo.trimStart != leftValue) {
            convertVideo.seekTo(leftValue);
        }

        convertVideo.trimStart = start;
        convertVideo.trimEnd = end;
        convertVideo.startTimeText.setText(MyUtility.formatDurationShort(start));
        convertVideo.endTimeText.setText(MyUtility.formatDurationShort(end));
    }
}

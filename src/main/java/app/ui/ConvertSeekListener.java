package app.ui;

import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.MyUtility;

public final class ConvertSeekListener implements RangeChangeListener, ValueConsumer {

    public final ConvertVideo convertVideo;

    public ConvertSeekListener(ConvertVideo convertVideo) {
        this.convertVideo = convertVideo;
    }

    /**
     * Keeps the playhead inside trimStart..trimEnd. Inside, it seeks; past either end, the thumb
     * is pushed back. A value exactly on an end changes nothing.
     */
    @Override
    public void accept(Number number) {

        ConvertVideo trimVideo = this.convertVideo;
        long value = (Long) number;
        long position = value;
        long trimEnd = trimVideo.trimEnd;
        if (position < trimEnd && value > trimVideo.trimStart) {
            trimVideo.seekTo(position);
        } else if (value > trimEnd) {
            trimVideo.positionSeekbar.minStartValue = (int) trimEnd;
            trimVideo.positionSeekbar.apply();
        } else {
            long trimStart = trimVideo.trimStart;
            if (value < trimStart) {
                trimVideo.positionSeekbar.minStartValue = (int) trimStart;
                trimVideo.positionSeekbar.apply();
                if (trimVideo.player.R()) {
                    trimVideo.seekTo(trimVideo.trimStart);
                }
            }
        }
    }

    @Override
    public void onRangeChanged(Number left, Number right) {

        ConvertVideo trimVideo = this.convertVideo;

        long leftValue = (Long) left;
        long start = leftValue;
        long end = (Long) right;
        // This is compared before trimStart is overwritten below. Only a moved left thumb seeks;
        // dragging just the right thumb does not.
        if (trimVideo.trimStart != leftValue) {
            trimVideo.seekTo(leftValue);
        }

        trimVideo.trimStart = start;
        trimVideo.trimEnd = end;
        trimVideo.startTimeText.setText(MyUtility.formatDurationShort(start));
        trimVideo.endTimeText.setText(MyUtility.formatDurationShort(end));
    }
}

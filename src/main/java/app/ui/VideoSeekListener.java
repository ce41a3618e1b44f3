/*
 * Links the GIF screen's range seekbar to playback. Range changes update the stored bounds and the
 * labels. Position updates either seek or pull the thumb back inside the bounds.
 */
package app.ui;

import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.MyUtility;

public final class VideoSeekListener implements RangeChangeListener, ValueConsumer {
    public final GIFVideo video;

    public VideoSeekListener(final GIFVideo video) {
        this.video = video;
    }

    @Override
    public void accept(Number value) {
        GIFVideo video = this.video;
        video.getClass();
        // Values must be Long, or the cast throws ClassCastException.
        long position = (Long) value;
        long end = video.rangeEnd;
        // Keeps the seekbar thumb inside the selected range
        if (position >= end || position <= video.rangeStart) {
            // With start 1000 and end 5000: position 6000 sets the thumb to 5000; position 500
            // sets it to 1000 and seeks there if playing; position 3000 seeks; exactly 1000 or
            // 5000 does nothing.
            if (position > end) {
                video.seekbar.minStartValue = (int)end;
                video.seekbar.apply();
            } else {
                long start = video.rangeStart;
                if (position < start) {
                    video.seekbar.minStartValue = (int)start;
                    video.seekbar.apply();
                    if (video.player.isPlaying()) {
                        position = video.rangeStart;
                        video.seekTo(position);
                    }
                }
            }
        } else {
            video.seekTo(position);
        }
    }

    @Override
    public void onRangeChanged(Number min, Number max) {
        GIFVideo video = this.video;
        video.getClass();
        long start = (Long) min;
        long end = (Long) max;
        // Seeks only when the start handle moved, so dragging just the end leaves playback where
        // it is.
        if (video.rangeStart != start) {
            video.seekTo(start);
        }

        video.rangeStart = start;
        video.rangeEnd = end;
        video.startLabel.setText(MyUtility.formatDurationShort(start));
        video.endLabel.setText(MyUtility.formatDurationShort(end));
    }
}

/*
 * Keeps an AudioVideo screen's playback and seekbar inside the selected range. A range change
 * stores the new bounds, seeks when the start moved, and refreshes the two time labels. A position
 * update seeks while inside the range, or snaps the seekbar's start value to the nearest bound
 * when it falls outside.
 */
package app.ui;

import com.obvalix.vidmagic.AudioVideo;
import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;

public final class AudioVideoProgressListener implements RangeChangeListener, ValueConsumer {
    public final AudioVideo video;

    public AudioVideoProgressListener(AudioVideo video) {
        this.video = video;
    }

    @Override
    public void accept(Number number) {
        AudioVideo video = this.video;
        long newValue = (long) number;
        // Only strictly inside values seek; a value equal to either bound matches no branch. E.g.
        // range 1000..5000: 3000 seeks, 6000 sets the seekbar to 5000, and 500 sets it to 1000 and
        // seeks there only while playing.
        if (newValue < video.rangeEnd && newValue > video.rangeStart) {
            video.seekTo(newValue);
        } else if (newValue > video.rangeEnd) {
            CrystalSeekbar seekbar = video.seekbar;
            seekbar.minStartValue = (int) video.rangeEnd;
            seekbar.apply();
        } else if (newValue < video.rangeStart) {
            CrystalSeekbar seekbar = video.seekbar;
            seekbar.minStartValue = (int) video.rangeStart;
            seekbar.apply();
            if (video.player.isPlaying()) {
                video.seekTo(video.rangeStart);
            }
        }
    }

    @Override
    public void onRangeChanged(Number min, Number max) {
        AudioVideo video = this.video;
        long newMin = (long) min;
        long newMax = (long) max;
        // Seeking only when the start changed means dragging just the end handle leaves playback
        // where it is.
        if (video.rangeStart != newMin) {
            video.seekTo(newMin);
        }
        video.rangeStart = newMin;
        video.rangeEnd = newMax;
        video.startTimeView.setText(MyUtility.formatDurationShort(newMin));
        video.endTimeView.setText(MyUtility.formatDurationShort(newMax));
    }
}

/*
 * Connects the seek bar on the fast-video screen to its player. A range change stores the new
 * start and end on FastVideo, relabels them, and seeks when the start moved. A single value from
 * accept seeks only when it lies strictly inside the stored range; otherwise it pulls the seek
 * bar's start value back to the nearer bound.
 */
package app.ui;

import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.MyUtility;

public final class SeekbarListener implements RangeChangeListener, ValueConsumer {
  public final FastVideo video;

  public SeekbarListener(FastVideo video) {
    this.video = video;
  }

  @Override
  public void accept(Number number) {
    FastVideo video = this.video;
    video.getClass();
    // The value must be a Long, or the cast throws ClassCastException.
    long longValue = (Long) number;
    long rangeEnd = video.rangeEnd;
    // The bounds are strict, so a value exactly at either end neither seeks nor clamps. With range
    // 1000..5000, 3000 seeks, 6000 sets the start value to 5000, and 5000 does nothing.
    if (longValue < rangeEnd && longValue > video.rangeStart) {
      video.seekTo(longValue);
    } else if (longValue > rangeEnd) {
      CrystalSeekbar crystalSeekbar = video.seekbar;
      crystalSeekbar.minStartValue = (int) rangeEnd;
      // apply() is needed after changing minStartValue for the seek bar to take the new value.
      crystalSeekbar.apply();
    } else {
      long rangeStart = video.rangeStart;
      if (longValue < rangeStart) {
        CrystalSeekbar crystalSeekbar2 = video.seekbar;
        crystalSeekbar2.minStartValue = (int) rangeStart;
        crystalSeekbar2.apply();
        // Below the range, the thumb is clamped to the start, and playback seeks there only when
        // player.isPlaying() is true.
        if (video.player.isPlaying()) {
          video.seekTo(video.rangeStart);
        }
      }
    }
  }

  @Override
  public void onRangeChanged(Number number, Number endNumber) {
    FastVideo video = this.video;
    video.getClass();
    Long l = (Long) number;
    long longValue = l;
    long endValue = (Long) endNumber;
    // The comparison runs before rangeStart is overwritten, so dragging only the end updates the
    // labels without seeking.
    if (video.rangeStart != longValue) {
      video.seekTo(l);
    }
    video.rangeStart = longValue;
    video.rangeEnd = endValue;
    video.startLabel.setText(MyUtility.formatDurationShort(longValue));
    video.endLabel.setText(MyUtility.formatDurationShort(endValue));
  }
}

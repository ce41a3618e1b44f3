/*
 * Keeps the crop screen's playback position inside its selected time range. accept() reacts to the
 * position seek bar and onRangeChanged() to the range seek bar, both working on cropStart and
 * cropEnd stored in the CropVideo. Positions strictly inside the range are seeked to, while
 * positions outside push the thumb back to the nearest bound.
 */
package app.ui;

import com.obvalix.vidmagic.CropVideo;
import com.obvalix.vidmagic.MyUtility;

public final class CropSeekListener implements RangeChangeListener, ValueConsumer {

    public final CropVideo cropVideo;

    public CropSeekListener(CropVideo cropVideo) {
        this.cropVideo = cropVideo;
    }

    @Override
    public void accept(Number position) {
        CropVideo cropVideo = this.cropVideo;
        // Requires a Long; other Number subtypes fail the cast.
        long value = (Long) position;
        long seekPosition = value;
        long cropEnd = cropVideo.cropEnd;
        // Both tests are strict, so a value equal to cropStart or cropEnd falls through every
        // branch and changes nothing. Example with range 2000 to 8000: 9000 sets the thumb to 8000
        // without seeking; 1500 sets it to 2000 and seeks there only if the player is running.
        if (seekPosition < cropEnd && value > cropVideo.cropStart) {
            cropVideo.seekTo(seekPosition);
        } else if (value > cropEnd) {
            cropVideo.positionSeekbar.minStartValue = (int) cropEnd;
            cropVideo.positionSeekbar.apply();
        } else {
            long cropStart = cropVideo.cropStart;
            if (value < cropStart) {
                cropVideo.positionSeekbar.minStartValue = (int) cropStart;
                cropVideo.positionSeekbar.apply();
                if (cropVideo.player.isPlaying()) {
                    cropVideo.seekTo(cropVideo.cropStart);
                }
            }
        }
    }


    @Override
    public void onRangeChanged(Number cropStart, Number cropEnd) {
        CropVideo cropVideo = this.cropVideo;
        long startValue = (Long) cropStart;
        long start = startValue;
        long end = (Long) cropEnd;

        // Seeks only when the start bound changed, tested before cropStart is overwritten below.
        if (cropVideo.cropStart != startValue) {
            cropVideo.seekTo(startValue);
        }

        cropVideo.cropStart = start;
        cropVideo.cropEnd = end;
        // Formatted after the store, so the labels show the new bounds.
        cropVideo.startTimeText.setText(MyUtility.formatDurationShort(cropVideo.cropStart));
        cropVideo.endTimeText.setText(MyUtility.formatDurationShort(cropVideo.cropEnd));
    }
}

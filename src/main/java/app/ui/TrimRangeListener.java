/*
 * Keeps TrimVideo's trim range and playback position in step with its CrystalSeekbar.
 * onRangeChanged stores the new start and end, updates both time labels, and seeks when the start
 * moved. accept takes one playback time and keeps it within the stored range before seeking.
 */
package app.ui;

import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.TrimVideo;

public final class TrimRangeListener implements RangeChangeListener, ValueConsumer
{
    public final TrimVideo video;

    public TrimRangeListener(TrimVideo video)
    {
        this.video = video;
    }

    @Override
    public final void accept(Number n)
    {

        // n must be a Long; any other Number type throws ClassCastException here.
        long timeInSeconds = (Long) n;
        long endTime = video.trimEnd;

        // A time strictly inside the range falls through to a plain seek, and a time exactly at
        // either bound returns without doing anything. Past the end, minStartValue is pinned to
        // trimEnd with no seek. Before the start, minStartValue is pinned to trimStart, and
        // playback jumps there only while playing. With range 10 to 40: 25 seeks to 25, 45 pins to
        // 40, and 5 pins to 10 and seeks to 10 if playing.
        if (timeInSeconds >= endTime || timeInSeconds <= video.trimStart)
        {
            if (timeInSeconds > endTime)
            {
                CrystalSeekbar seekbar = video.seekbar;
                seekbar.minStartValue = (int) endTime;
                seekbar.apply();
                return;
            }
            else
                {
                    if (timeInSeconds >= video.trimStart)
                    {
                        return;
                    }

                    CrystalSeekbar seekbar = video.seekbar;
                    seekbar.minStartValue = (int) video.trimStart;
                    seekbar.apply();

                    if (!video.player.isPlaying())
                    {
                        return;
                    }

                    timeInSeconds = video.trimStart;
                }
        }
        video.seekToSeconds(timeInSeconds);
    }

    @Override
    public final void onRangeChanged(Number min, Number max)
    {
        Long minLong = (Long) min;
        long trimStart = minLong.longValue();
        Long maxLong = (Long) max;
        long trimEnd = maxLong.longValue();

        // This compares against the old trimStart before it is overwritten below. Because of that,
        // moving only the end handle leaves playback where it is.
        if (video.trimStart != trimStart)
        {
            video.seekToSeconds(minLong);
        }

        video.trimStart = trimStart;
        video.trimEnd = trimEnd;
        video.startTimeLabel.setText(MyUtility.formatDurationShort(trimStart));
        video.endTimeLabel.setText(MyUtility.formatDurationShort(trimEnd));
    }
}

/*
 * Handles three callbacks for the mix screen, all reading and writing range and playback fields on
 * the shared MixVideo. apply receives an FFmpeg session result. accept receives seek bar
 * positions, and onRangeChanged receives range bar changes. The mode picks the target: mode 2 in
 * accept and mode 1 in onRangeChanged work on the video trim range, and every other mode works on
 * the audio range. Once an earlier FFmpeg step has written outputFile, apply builds a second
 * command that cuts the chosen source range and combines it with that file, then starts a
 * VideoExportTask.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.obvalix.vidmagic.GrantPermission;
import com.obvalix.vidmagic.MixVideo;
import com.obvalix.vidmagic.MyUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MixVideoSeekHandler implements com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback, RangeChangeListener, ValueConsumer {
    /**
     * Chooses between the video branch and the audio branch in accept and onRangeChanged; apply
     * ignores it.
     */
    public final int mode;
    public final MixVideo video;

    public MixVideoSeekHandler(MixVideo videoRef, int mode) {
        this.mode = mode;
        this.video = videoRef;
    }

    @Override
    public void apply(session.CommandSession request) {
        MixVideo mixVideoActivity = this.video;
        com.arthenica.ffmpegkit.ReturnCode format = request.returnCode;
        // Continues only when the session reports return code 0 and its output file is on disk. A
        // failed session, or one without a return code, ends here silently.
        if (format == null || format.value != 0 || !mixVideoActivity.outputFile.exists()) {
            return;
        }
        // Without storage permission no export is attempted. The user is sent to the
        // GrantPermission screen instead, and the intermediate file is left as it is.
        if (MyUtility.hasStoragePermission(mixVideoActivity)) {
            try {
                File directory = MyUtility.getAppDirectory("VidMagic/Mixed");
                if (directory.exists()) {
                    // Start and length come from the trim range, which is in whole seconds
                    // (VideoProgressTask compares it with player milliseconds divided by 1000).
                    // For example, a range of 5 to 20 gives a start of 5 and a length of 15.
                    String formattedStart = MyUtility.formatDurationClock(mixVideoActivity.rangeStart);
                    String formattedDuration = MyUtility.formatDurationClock(mixVideoActivity.rangeEnd - mixVideoActivity.rangeStart);
                    // tempSec is the same clip length handed to the export task.
                    long tempSec = mixVideoActivity.rangeEnd - mixVideoActivity.rangeStart;
                    String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    // The name is "Mixed_", then the current time to the second, then the text
                    // after the source path's last dot. A source ending in ".mp4" therefore yields
                    // "Mixed_<yyyyMMddHHmmss>.mp4".
                    String filename = "Mixed".concat("_").concat(time).concat(".").concat(mixVideoActivity.sourcePath.trim().substring(mixVideoActivity.sourcePath.trim().lastIndexOf(".") + 1));
                    File outputPath = new File(directory.getAbsolutePath().concat(File.separator).concat(filename));
                    StringBuilder appendable = new StringBuilder();
                    // -ss and -t come before -i, so they limit what is read from the source. The
                    // path is wrapped in single quotes, and each embedded quote becomes a
                    // close-quote, a double-quoted quote and a reopen, so paths with apostrophes
                    // stay one argument.
                    appendable.append("-y -ss ").append(formattedStart).append(" -t ").append(formattedDuration).append(" -i '").append(mixVideoActivity.sourcePath.replace("'", "'\"'\"'")).append("' ");
                    if (!MyUtility.isPurchased(mixVideoActivity)) {
                        // Input 1 is a looped logo image and input 2 is the intermediate file.
                        // scale2ref sizes the logo to 7% of the video height while keeping its
                        // aspect, and overlay puts it 20 px in from the top-right corner. Video
                        // comes from the filter and audio from input 2. shortest=1 and -shortest
                        // stop the output at the shortest input, so the endless logo loop does not
                        // extend it.
                        appendable.append("-loop 1 -i ").append(MyUtility.getLogoPath(mixVideoActivity)).append(" -i ").append(mixVideoActivity.outputFile.getAbsolutePath()).append(" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.07[wm][video];[video][wm]overlay=main_w-overlay_w-20:20:shortest=1[v] -map [v] -map 2:a -shortest ");
                    } else {
                        // No overlay: video is taken from input 0 (the trimmed source) and audio
                        // from input 1 (the intermediate file).
                        appendable.append("-i ").append(mixVideoActivity.outputFile.getAbsolutePath()).append(" -map 0:v -map 1:a -shortest ");
                    }
                    appendable.append("-preset ultrafast ").append(outputPath.getAbsolutePath());
                    VideoExportTask videoVar = new VideoExportTask(mixVideoActivity, appendable.toString(), tempSec, outputPath);
                    videoVar.start();
                } else {
                    MyUtility.showToast(mixVideoActivity, "Directory Error!");
                }
            } catch (Exception e) {
                // Any exception while building or starting the export is logged and swallowed, so
                // the user gets no message and no export runs.
                Log.e("MixVideo", "An error occurred.", e);
            }
        } else {
            Intent intent = new Intent(mixVideoActivity.getApplicationContext(), GrantPermission.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mixVideoActivity.startActivity(intent);
        }
    }

    @Override
    public void accept(Number number) {
        MixVideo mixVideoActivity = this.video;
        switch (this.mode) {
            case 2:
                // The cast requires the seek bar to deliver Long values; any other Number subclass
                // throws ClassCastException.
                long longValue = (Long) number;
                long seekTime = mixVideoActivity.rangeEnd;
                // Only a position strictly inside the trim range seeks the player. With a range of
                // 5 to 20, a value of 12 seeks to 12.
                if (longValue < seekTime && longValue > mixVideoActivity.rangeStart) {
                    mixVideoActivity.seekVideoTo(longValue);
                    return;
                }
                // With a range of 5 to 20, a value of 25 snaps the thumb back to 20 without
                // seeking.
                if (longValue > seekTime) {
                    // Seek bar is moved past the end of the range
                    mixVideoActivity.trimSeekbar.minStartValue = (int) seekTime;
                    mixVideoActivity.trimSeekbar.apply();
                    return;
                }
                long rangeStart = mixVideoActivity.rangeStart;
                // A position before the range moves the thumb to rangeStart. The player jumps
                // there only if it is playing.
                if (longValue < rangeStart) {
                    // Seek bar is moved before the start of the range
                    mixVideoActivity.trimSeekbar.minStartValue = (int) rangeStart;
                    mixVideoActivity.trimSeekbar.apply();
                    if (mixVideoActivity.exoPlayer.isPlaying()) {
                        mixVideoActivity.seekVideoTo(mixVideoActivity.rangeStart);
                        return;
                    }
                    return;
                }
                // A value exactly equal to rangeStart or rangeEnd fails all three tests and
                // changes nothing.
                return;
            default:
                // Same clamping as the video branch, but applied to the audio bar and the
                // audioStart/audioEnd fields.
                long audioValue = (Long) number;
                long endTime = mixVideoActivity.audioEnd;
                if (audioValue < endTime && audioValue > mixVideoActivity.audioStart) {
                    mixVideoActivity.seekAudioTo(audioValue);
                    return;
                }
                if (audioValue > endTime) {
                    // Seek bar is moved past the end of the range
                    mixVideoActivity.audioSeekbar.minStartValue = (int) endTime;
                    mixVideoActivity.audioSeekbar.apply();
                    return;
                }
                long startTime = mixVideoActivity.audioStart;
                if (audioValue < startTime) {
                    // Seek bar is moved before the start of the range
                    mixVideoActivity.audioSeekbar.minStartValue = (int) startTime;
                    mixVideoActivity.audioSeekbar.apply();
                    // Unlike the video branch, the audio seek happens whether or not anything is
                    // playing.
                    mixVideoActivity.seekAudioTo(mixVideoActivity.audioStart);
                    return;
                }
                return;
        }
    }

    @Override
    public void onRangeChanged(Number minValue, Number maxValue) {
        MixVideo mixVideoActivity = this.video;
        switch (this.mode) {
            case 1:
                long longValue = (Long) minValue;
                long endValue = (Long) maxValue;
                // handle changed range values
                if (mixVideoActivity.rangeStart != longValue) {
                    mixVideoActivity.seekVideoTo(longValue);
                }
                // These fields are what apply later reads to build the -ss and -t arguments.
                mixVideoActivity.rangeStart = longValue;
                mixVideoActivity.rangeEnd = endValue;
                mixVideoActivity.startLabel.setText(MyUtility.formatDurationShort(longValue));
                mixVideoActivity.endLabel.setText(MyUtility.formatDurationShort(endValue));
                return;
            default:
                long audioStart = (Long) minValue;
                long audioEnd = (Long) maxValue;
                // handle changed range values
                if (mixVideoActivity.audioStart != audioStart) {
                    mixVideoActivity.seekAudioTo(audioStart);
                }
                mixVideoActivity.audioStart = audioStart;
                mixVideoActivity.audioEnd = audioEnd;
                mixVideoActivity.audioStartLabel.setText(MyUtility.formatDurationShort(audioStart));
                mixVideoActivity.audioEndLabel.setText(MyUtility.formatDurationShort(audioEnd));
                return;
        }
    }
}

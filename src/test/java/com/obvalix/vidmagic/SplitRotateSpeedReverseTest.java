/*
 * Tests five editing screens end to end: each test makes a real clip in the camera folder, opens
 * the screen as the picker would, sets one option with a click or drag, exports through the result
 * sheet, and then checks the output file with ffprobe and ffmpeg. setUp must run before open,
 * because ToolScreens.camera installs the media store and grants the media permissions the screens
 * read with. Pictures are compared as grey frames through frame and difference, and stream lengths
 * are read through streamDuration.
 */
package com.obvalix.vidmagic;

import static com.obvalix.vidmagic.ToolScreens.click;
import static com.obvalix.vidmagic.ToolScreens.drag;
import static com.obvalix.vidmagic.ToolScreens.exportSuccessfully;
import static com.obvalix.vidmagic.ToolScreens.open;
import static com.obvalix.vidmagic.ToolScreens.single;
import static com.obvalix.vidmagic.ToolScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8-J12: Split, Rotate, Slow, Fast and Reverse from the picker's intent, options set as a user
 * sets them, Done, continue with the watermark, and the file each writes into its folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitRotateSpeedReverseTest {
    /**
     * Folder that holds each test's source clip; setUp sets it again before every test.
     */
    private File camera;

    @Before
    public void setUp() {
        camera = ToolScreens.camera();
    }

    @Test
    public void splitCutsTheClipIntoPartsOfTheChosenLength() throws Exception {
        // A quote in the name: the command escapes it as '"'"' inside single quotes.
        SplitVideo split = open(SplitVideo.class, TestMedia.video(new File(camera, "it's a clip.mp4"), 15, true), null);
        split.findViewById(R.id.rb_30s).performClick();
        // Taps split, then the proceed dialog's buy_btn, and waits for the sheet to read Done with
        // success.
        exportSuccessfully(split, R.id.btn_split, R.id.buy_btn);
        File[] parts = MyUtility.getAppDirectory("VidMagic/Splitted").listFiles();
        // listFiles gives no set order. Sorting by name puts part00 first, and the Uri loop below
        // pairs parts[i] with the i-th shared Uri in this order.
        Arrays.sort(parts);
        assertEquals(Arrays.toString(parts), 2, parts.length);
        // The name pattern is the part index followed by exactly 14 digits.
        assertTrue(parts[0].getName(), parts[0].getName().matches("Splitted_part00_\\d{14}\\.mp4"));
        double first = TestMedia.duration(parts[0]);
        // The first part may differ from 10 s by up to 1.3 s.
        assertEquals(10.0, first, 1.3);
        // The two parts together must come within 0.5 s of the 15 s source, so the cut neither
        // drops nor repeats more than that.
        assertEquals(15.0, first + TestMedia.duration(parts[1]), 0.5);
        // Others shares a readable content uri for each part, not the name pattern.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Others");
        // The share goes out wrapped in a chooser, whose EXTRA_INTENT holds the send intent with
        // the part Uris.
        Intent send = shadowOf(split).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(uris.toString(), 2, uris.size());
        for (int i = 0; i < 2; i++) {
            // Opening each Uri through the content resolver shows it can be read, and the byte
            // count must equal that part's file length.
            try (InputStream in = split.getContentResolver().openInputStream(uris.get(i))) {
                assertEquals(parts[i].length(), in.readAllBytes().length);
            }
        }
    }

    @Test
    public void rotateByAQuarterTurnsTheWholeFrame() throws Exception {
        // Kept in a variable because its frame is turned below and compared with the output.
        File clip = TestMedia.video(new File(camera, "it's a clip.mp4"), 3, true);
        RotateVideo rotate = open(RotateVideo.class, clip, null);
        rotate.findViewById(R.id.horizontalRadio).performClick();
        exportSuccessfully(rotate, R.id.exportButton, R.id.cont11111);
        File out = single("Rotated", "Rotated_\\d{14}\\.mp4");
        // 90 degrees clockwise: the 160x120 frame becomes 120x160 and holds the whole turned
        // picture, as ffmpeg's transpose turns the source.
        JSONObject video = TestMedia.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(120, video.getInt("width"));
        assertEquals(160, video.getInt("height"));
        // The output frame at 1 s passes unchanged through the "null" filter, while the source
        // frame is turned by transpose=1. A mean grey difference under 8 of 255 allows for
        // re-encoding loss.
        double toTurned = difference(frame(out, 1, "null"), frame(clip, 1, "transpose=1"));
        assertTrue(String.valueOf(toTurned), toTurned < 8);
        assertEquals(3.0, TestMedia.duration(out), 0.3);
    }

    @Test
    public void slowStretchesTheClipByTheChosenStep() throws Exception {
        SlowVideo slow = open(SlowVideo.class, TestMedia.video(new File(camera, "it's a clip.mp4"), 2, true), null);
        // Moves the speed bar to step 3. The screen's speedFactor then reads 3, so the 2 s clip
        // should last 6 s.
        step(slow.findViewById(R.id.speedSelection), 3);
        assertEquals(3f, slow.speedFactor, 0f);
        exportSuccessfully(slow, R.id.exportButton, R.id.cont11111);
        File out = single("Slowed", "SlowMotion_\\d{14}\\.mp4");
        // Sound is slowed by the same step as the picture.
        assertEquals(6.0, streamDuration(out, "video"), 0.3);
        // The audio stream must end within 0.1 s of the video stream.
        assertEquals(streamDuration(out, "video"), streamDuration(out, "audio"), 0.1);
    }

    @Test
    public void fastShortensTheClipByTheChosenStep() throws Exception {
        FastVideo fast = open(FastVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 6, true), null);
        // At step 3 the 6 s clip should shrink to 2 s.
        step(fast.findViewById(R.id.seekbar), 3);
        exportSuccessfully(fast, R.id.export_btn, R.id.cont11111);
        File out = single("Fast", "FastMotion_\\d{14}\\.mp4");
        // Kept sound is sped up by the same step as the picture, whose constant 15 fps may add
        // up to three frames at its end.
        assertEquals(2.0, streamDuration(out, "audio"), 0.1);
        // The tolerance allows 2.0 to 2.21 s; three frames at 15 fps add 0.2 s.
        assertEquals(2.1, streamDuration(out, "video"), 0.11);
    }

    @Test
    public void reverseWritesTheRangeBackwards() throws Exception {
        File clip = TestMedia.video(new File(camera, "clip.mp4"), 4, true);
        ReverseVideo reverse = open(ReverseVideo.class, clip, null);
        // Moves the thumb at 4 s (the clip's end) to 3 s, leaving a range of 0 to 3 s.
        drag(reverse.rangeSeekbar, 4, 3);
        exportSuccessfully(reverse, R.id.saveButton, R.id.cont11111);
        File out = single("Reversed", "Reversed_\\d{14}\\.mp4");
        assertEquals(3.0, TestMedia.duration(out), 0.3);
        // The first frame is the range's last (2.9 s at 10 fps), not its first.
        int[] first = frame(out, 0, "null");
        double toLast = difference(first, frame(clip, 2.9, "null"));
        // The first output frame must be close (under 8) to the source at 2.9 s, and at least
        // three times closer to it than to the source's first frame.
        assertTrue(toLast + " vs " + difference(first, frame(clip, 0, "null")), toLast < 8 && toLast * 3 < difference(first, frame(clip, 0, "null")));
    }

    @Test
    public void reversePreviewStopsAfterTheRangeAndPlayRestartsAtItsStart() throws Exception {
        ReverseVideo reverse = open(ReverseVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 4, false), null);
        // A 4 s clip without audio, with its range cut to 0 to 2 s.
        drag(reverse.rangeSeekbar, 4, 2);
        // The play loop moves the playhead each second and pauses once past the range's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2f, reverse.seekbar.minStartValue, 0f);
        assertEquals(false, reverse.player.isPlaying());
        reverse.findViewById(R.id.playVideoButton).performClick();
        // Play starts again from position 0, the range's start.
        assertEquals(0, reverse.player.getCurrentPosition());
        assertTrue(reverse.player.isPlaying());
    }

    /** Drags the speed bar's thumb from its start step to the given step and lets it settle. */
    private static void step(BubbleSeekBar bar, int to) {
        // Touches at the bar's vertical middle so the gesture lands on it.
        float y = bar.getHeight() / 2f;
        // stepToX turns a step index into an x position; the drag starts at the thumb's current
        // step.
        touch(bar, bar.stepToX(bar.getProgress()), y, bar.stepToX(to), y);
        // One second lets the bar settle before its progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(to, bar.getProgress());
    }

    /** The frame at the given second through the given ffmpeg filter, as 19200 grey levels, read by ffmpeg. */
    private static int[] frame(File file, double seconds, String filter) throws Exception {
        // With -ss placed before -i, the input is seeked. The command writes one frame as raw
        // 8-bit grey to stdout, with stdin taken from /dev/null.
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(seconds),
                "-i", file.getAbsolutePath(), "-vf", filter, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-")
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        // All output is read before waitFor, so a full pipe cannot block the process.
        byte[] bytes = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // 160*120 is 19200, one byte per pixel. A turned 120x160 frame has the same count.
        assertEquals(160 * 120, bytes.length);
        int[] grey = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte -56 into 200.
            grey[i] = bytes[i] & 0xff;
        }
        return grey;
    }

    /** The duration in seconds of the file's stream of the given type ("video" or "audio"), from ffprobe. */
    private static double streamDuration(File file, String type) throws Exception {
        JSONArray streams = TestMedia.probe(file).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if (type.equals(streams.getJSONObject(i).getString("codec_type"))) {
                // Gives the stream's own duration, unlike TestMedia.duration, which reads the
                // container's.
                return streams.getJSONObject(i).getDouble("duration");
            }
        }
        // Fails the test when the file has no stream of that type.
        throw new AssertionError("no " + type + " stream in " + file);
    }

    /** Mean absolute grey-level difference of two frames. */
    private static double difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        // For example, if every pixel differs by 4 the result is 4.0. b must be at least as long
        // as a.
        return sum / (double) a.length;
    }
}

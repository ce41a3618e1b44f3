package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sheet.PermissionDialog;

/**
 * J8-J12: Split, Rotate, Slow, Fast and Reverse from the picker's intent, options set as a user
 * sets them, Done, continue with the watermark, and the file each writes into its folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitRotateSpeedReverseTest {
    private Application app;
    private File camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MediaStoreHost.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
    }

    @Test
    public void splitCutsTheClipIntoPartsOfTheChosenLength() throws Exception {
        // A quote in the name: the command escapes it as '"'"' inside single quotes.
        SplitVideo split = open(SplitVideo.class, TestMedia.video(new File(camera, "it's a clip.mp4"), 15, true));
        split.findViewById(R.id.rb_30s).performClick();
        split.findViewById(R.id.btn_split).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_btn).performClick();
        awaitSuccess();
        File[] parts = MyUtility.getAppDirectory("VidMagic/Splitted").listFiles();
        Arrays.sort(parts);
        assertEquals(Arrays.toString(parts), 2, parts.length);
        assertTrue(parts[0].getName(), parts[0].getName().matches("Splitted_part00_\\d{14}\\.mp4"));
        double first = TestMedia.duration(parts[0]);
        assertEquals(10.0, first, 1.3);
        assertEquals(15.0, first + TestMedia.duration(parts[1]), 0.5);
    }

    @Test
    public void rotateTurnsThePictureInsideTheFrame() throws Exception {
        RotateVideo rotate = open(RotateVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 3, true));
        rotate.findViewById(R.id.horizontalRadio).performClick();
        rotate.findViewById(R.id.exportButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont11111).performClick();
        awaitSuccess();
        File out = single("Rotated", "Rotated_\\d{14}\\.mp4");
        // rotate=90*PI/180 keeps the 160x120 frame: the turned picture is 120 wide, centred, with
        // black bands left and right, where the source has its colour bars.
        JSONObject video = TestMedia.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(160, video.getInt("width"));
        assertEquals(120, video.getInt("height"));
        int[] rotated = frame(out, 1);
        int[] source = frame(new File(camera, "clip.mp4"), 1);
        assertTrue(mean(rotated, 0, 16) < 20 && mean(rotated, 144, 160) < 20);
        assertTrue(mean(source, 0, 16) > 40);
        assertEquals(3.0, TestMedia.duration(out), 0.3);
    }

    @Test
    public void slowStretchesTheClipByTheChosenStep() throws Exception {
        SlowVideo slow = open(SlowVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 2, true));
        step(slow.findViewById(R.id.speedSelection), 4);
        assertEquals(4f, slow.speedFactor, 0f);
        slow.findViewById(R.id.exportButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont11111).performClick();
        awaitSuccess();
        File out = single("Slowed", "SlowMotion_\\d{14}\\.mp4");
        assertEquals(8.0, TestMedia.duration(out), 0.4);
        assertTrue(TestMedia.hasStream(out, "audio"));
    }

    @Test
    public void fastShortensTheClipByTheChosenStep() throws Exception {
        FastVideo fast = open(FastVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 4, true));
        step(fast.findViewById(R.id.seekbar), 4);
        fast.findViewById(R.id.keep_audio).performClick();
        fast.findViewById(R.id.export_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont11111).performClick();
        awaitSuccess();
        File out = single("Fast", "FastMotion_\\d{14}\\.mp4");
        assertEquals(1.0, TestMedia.duration(out), 0.25);
        assertEquals(false, TestMedia.hasStream(out, "audio"));
    }

    @Test
    public void reverseWritesTheRangeBackwards() throws Exception {
        File clip = TestMedia.video(new File(camera, "clip.mp4"), 4, true);
        ReverseVideo reverse = open(ReverseVideo.class, clip);
        drag(reverse.rangeSeekbar, 4, 3);
        reverse.findViewById(R.id.saveButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont11111).performClick();
        awaitSuccess();
        File out = single("Reversed", "Reversed_\\d{14}\\.mp4");
        assertEquals(3.0, TestMedia.duration(out), 0.3);
        // The first frame is the range's last (2.9 s at 10 fps), not its first.
        int[] first = frame(out, 0);
        double toLast = difference(first, frame(clip, 2.9));
        assertTrue(toLast + " vs " + difference(first, frame(clip, 0)), toLast < 8 && toLast * 3 < difference(first, frame(clip, 0)));
    }

    @Test
    public void reversePreviewStopsAfterTheRangeAndPlayRestartsAtItsStart() throws Exception {
        ReverseVideo reverse = open(ReverseVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 4, false));
        drag(reverse.rangeSeekbar, 4, 2);
        // The play loop moves the playhead each second and pauses once past the range's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2f, reverse.seekbar.minStartValue, 0f);
        assertEquals(false, reverse.player.R());
        reverse.findViewById(R.id.playVideoButton).performClick();
        assertEquals(0, reverse.player.M());
        assertTrue(reverse.player.R());
    }

    /** Opens the tool with the extras the picker hands over. */
    private <T extends Activity> T open(Class<T> tool, File source) {
        Intent intent = new Intent(app, tool).putExtra("referrer", (String) null)
                .putExtra("source", source.getAbsolutePath()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        T activity = Robolectric.buildActivity(tool, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags the speed bar's thumb from its start step to the given step and lets it settle. */
    private static void step(BubbleSeekBar bar, int to) {
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.stepToX(bar.getProgress()), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, bar.stepToX(to), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, bar.stepToX(to), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(to, bar.getProgress());
    }

    /** Drags the range bar's thumb at value from to value to (seconds), as a finger would. */
    private static void drag(CrystalRangeSeekbar bar, float from, float to) {
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.valueToX(from), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, bar.valueToX(to), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, bar.valueToX(to), y, 0));
    }

    /** Runs the looper until the export sheet shows its result (30 s deadline); fails on failure. */
    private void awaitSuccess() throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet instanceof PermissionDialog) {
                List<String> texts = texts(sheet.getWindow().getDecorView(), new ArrayList<>());
                if (texts.contains(app.getString(2131951755))) {
                    assertTrue(texts.toString(), texts.contains(app.getString(2131952121)));
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("export sheet showed no result");
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The one file in the tool's folder, its name checked against the pattern. */
    private static File single(String folder, String name) {
        File[] out = MyUtility.getAppDirectory("VidMagic/" + folder).listFiles();
        assertEquals(Arrays.toString(out), 1, out.length);
        assertTrue(out[0].getName(), out[0].getName().matches(name));
        return out[0];
    }

    /** The frame at the given second as 160x120 grey levels, read by ffmpeg. */
    private static int[] frame(File file, double seconds) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(seconds),
                "-i", file.getAbsolutePath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-")
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        byte[] bytes = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        assertEquals(160 * 120, bytes.length);
        int[] grey = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            grey[i] = bytes[i] & 0xff;
        }
        return grey;
    }

    /** Mean grey level of the columns from..to (exclusive). */
    private static double mean(int[] grey, int from, int to) {
        long sum = 0;
        for (int i = 0; i < grey.length; i++) {
            if (i % 160 >= from && i % 160 < to) {
                sum += grey[i];
            }
        }
        return sum / (120.0 * (to - from));
    }

    /** Mean absolute grey-level difference of two frames. */
    private static double difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum / (double) a.length;
    }
}

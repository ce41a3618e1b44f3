package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
 * J13-J16 Compress, Convert, Mute and Crop from the picker's intent: options set through the
 * screen's views, Done, continue with the watermark, and the file ffmpeg wrote read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressConvertMuteCropTest {
    private Application app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaStoreHost.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        clip = TestMedia.video(new File(camera, "clip.mp4"), 3, true);
    }

    @Test
    public void compressWritesTheChosenBitrate() throws Exception {
        // Busy pictures, so that the encoder needs more than the lower bitrate.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10,noise=alls=100:allf=t", "-f", "lavfi",
                "-i", "sine", "-t", "3", "-pix_fmt", "yuv420p", clip.getAbsolutePath());
        CompressVideo low = open(CompressVideo.class, "Compress");
        low.findViewById(R.id.low_quality).performClick();
        export(low, R.id.player_button, R.id.cont11111);
        CompressVideo high = open(CompressVideo.class, "Compress");
        high.findViewById(R.id.high_quality).performClick();
        export(high, R.id.player_button, R.id.cont11111);

        File dir = MyUtility.getAppDirectory("VidMagic/Compressed");
        File lowOut = new File(dir, only(dir, "CompressedLow_\\d{14}\\.mp4"));
        File highOut = new File(dir, only(dir, "CompressedHigh_\\d{14}\\.mp4"));
        JSONObject lowVideo = stream(lowOut, "video");
        assertEquals("mpeg4", lowVideo.getString("codec_name"));
        assertEquals(160, lowVideo.getInt("width"));
        assertTrue(lowVideo.getLong("bit_rate") > 1.5 * stream(highOut, "video").getLong("bit_rate"));
    }

    @Test
    public void convertWritesTheContainerOfEachRadio() throws Exception {
        int[] radios = {R.id.format_3gp, R.id.format_avi, R.id.format_flv, R.id.format_mkv, R.id.format_mp4, R.id.format_webm};
        String[] formats = {"3gp", "mp4", "avi", "matroska", "mov", "flv"};
        File dir = MyUtility.getAppDirectory("VidMagic/Converted");
        for (int i = 0; i < radios.length; i++) {
            ConvertVideo convert = open(ConvertVideo.class, "Convert");
            TextView radio = convert.findViewById(radios[i]);
            radio.performClick();
            for (int other : radios) {
                assertEquals(other == radios[i], ((RadioButton) convert.findViewById(other)).isChecked());
            }
            export(convert, R.id.player_button, R.id.cont11111);
            String ext = radio.getText().toString().toLowerCase();
            File out = new File(dir, only(dir, "Converted_\\d{14}\\." + ext));
            String container = TestMedia.probe(out).getJSONObject("format").getString("format_name");
            assertTrue(ext + ": " + container, container.contains(formats[i]));
            assertTrue(TestMedia.hasStream(out, "audio"));
            assertTrue(out.delete());
        }
    }

    @Test
    public void muteWritesTheRangeWithoutAudio() throws Exception {
        MuteVideo mute = open(MuteVideo.class, "Mute");
        drag(mute.rangeSeekbar, 3, 2);
        export(mute, R.id.btn_create, R.id.buy_btn);
        File dir = MyUtility.getAppDirectory("VidMagic/Muted");
        File out = new File(dir, only(dir, "Muted_\\d{14}\\.mp4"));
        assertTrue(TestMedia.hasStream(out, "video"));
        assertFalse(TestMedia.hasStream(out, "audio"));
        assertEquals(2.0, TestMedia.duration(out), 0.3);
    }

    @Test
    public void cropWritesTheRectangleDrawnOnTheCropView() throws Exception {
        CropVideo crop = open(CropVideo.class, "Crop");
        cropFromTheMiddle(crop);
        File dir = MyUtility.getAppDirectory("VidMagic/Cropped");
        JSONObject video = stream(new File(dir, only(dir, "Cropped_\\d{14}\\.mp4")), "video");
        assertEquals(64, video.getInt("width"));
        assertEquals(48, video.getInt("height"));
    }

    @Test
    public void convertKeepsAClipWithoutSound() throws Exception {
        TestMedia.video(clip, 3, false);
        ConvertVideo convert = open(ConvertVideo.class, "Convert");
        convert.findViewById(R.id.format_avi).performClick();
        export(convert, R.id.player_button, R.id.cont11111);
        File dir = MyUtility.getAppDirectory("VidMagic/Converted");
        assertTrue(TestMedia.hasStream(new File(dir, only(dir, "Converted_\\d{14}\\.mp4")), "video"));
    }

    /** Drags the crop window's top-left corner to the middle of the picture, then crops. */
    private void cropFromTheMiddle(CropVideo crop) throws Exception {
        View view = crop.cropView;
        touch(view, L1.a_2.LEFT.A, L1.a_2.TOP.A, view.getWidth() / 2f, view.getHeight() / 2f);
        export(crop, R.id.saveButton, 0);
    }

    private static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-v", "error"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        TestMedia.register(new File(args[args.length - 1]));
    }

    private <T extends Activity> T open(Class<T> screen, String referrer) {
        Intent intent = new Intent(app, screen).putExtra("referrer", referrer)
                .putExtra("source", clip.getAbsolutePath()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the export button, then the proceed button if given; waits for the sheet's success. */
    private void export(Activity screen, int button, int proceed) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        if (proceed != 0) {
            ShadowDialog.getLatestDialog().findViewById(proceed).performClick();
        }
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != before && sheet instanceof PermissionDialog) {
                List<String> texts = texts(sheet.getWindow().getDecorView(), new ArrayList<>());
                if (texts.contains(app.getString(R.string.export_done))) {
                    assertTrue(texts.toString(), texts.contains(app.getString(R.string.export_success)));
                    sheet.dismiss();
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("export sheet showed no result");
    }

    /** The name of the one file in dir, which must match the pattern. */
    private static String only(File dir, String pattern) {
        String[] names = dir.list((d, name) -> name.matches(pattern));
        assertEquals(String.join(",", dir.list()), 1, names.length);
        return names[0];
    }

    private static JSONObject stream(File file, String type) throws Exception {
        JSONArray streams = TestMedia.probe(file).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if (type.equals(streams.getJSONObject(i).getString("codec_type"))) {
                return streams.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + type + " stream in " + file);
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

    /** Drags the range bar's thumb at value from to value to (seconds), as a finger would. */
    private static void drag(CrystalRangeSeekbar bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        touch(bar, bar.valueToX(from), y, bar.valueToX(to), y);
    }

    private static void touch(View view, float x, float y, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}

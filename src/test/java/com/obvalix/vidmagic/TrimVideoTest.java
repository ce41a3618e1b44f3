package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import sheet.PermissionDialog;

/**
 * J7 Trim from the picker's intent: range set on the range bar, Done, continue with the
 * watermark, ffmpeg run, and the export sheet with its result and share row.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimVideoTest {
    private Application app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaStoreHost.install();
        // One external storage, as on a device (Robolectric roots public directories elsewhere).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // A space in the name: the command quotes the source path.
        clip = TestMedia.video(new File(camera, "my clip.mp4"), 4, true);
    }

    @Test
    public void trimWritesTheRangeWithWatermarkAndReportsSuccess() throws Exception {
        TrimVideo trim = open();
        drag(trim.rangeSeekbar, 0, 1);
        drag(trim.rangeSeekbar, 4, 3);
        assertEquals("00:01", trim.startTimeLabel.getText().toString());
        assertEquals("00:03", trim.endTimeLabel.getText().toString());

        List<String> sheet = export(trim);
        assertTrue(sheet.toString(), sheet.contains(app.getString(2131952121)) && sheet.contains("Others"));
        File logo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "vm_logo.png");
        assertTrue(TestMedia.hasStream(logo, "video"));
        File[] out = MyUtility.getAppDirectory("VidMagic/Trimmed").listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName(), out[0].getName().matches("Trimmed_\\d{14}\\.mp4"));
        assertEquals(2.0, TestMedia.duration(out[0]), 0.3);
        assertTrue(TestMedia.hasStream(out[0], "audio"));
    }

    @Test
    public void unreadableSourceShowsFailureAndLeavesNoFile() throws Exception {
        TrimVideo trim = open();
        assertTrue(clip.delete());
        List<String> sheet = export(trim);
        assertTrue(sheet.toString(), sheet.contains(app.getString(2131952005)));
        assertFalse(sheet.contains("WhatsApp"));
        assertEquals(0, MyUtility.getAppDirectory("VidMagic/Trimmed").listFiles().length);
    }

    @Test
    public void othersSharesTheOutputThroughTheFileProvider() throws Exception {
        TrimVideo trim = open();
        export(trim);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Others");
        Intent chooser = shadowOf(trim).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri uri = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class).get(0);
        assertEquals("content://com.obvalix.vidmagic.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        File out = MyUtility.getAppDirectory("VidMagic/Trimmed").listFiles()[0];
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(out.length(), in.readAllBytes().length);
        }
        // Done closes the sheet and asks for a rating once.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_button));
    }

    /** Opens the screen with the extras the picker hands over. */
    private TrimVideo open() {
        Intent intent = new Intent(app, TrimVideo.class).putExtra("referrer", "Trim")
                .putExtra("source", clip.getAbsolutePath()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        TrimVideo trim = Robolectric.buildActivity(TrimVideo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return trim;
    }

    /**
     * Done, then "continue with watermark" in the proceed dialog; runs the looper until the export
     * sheet's button reads Done (30 s deadline) and returns the sheet's visible texts.
     */
    private List<String> export(TrimVideo trim) throws Exception {
        trim.findViewById(R.id.trim_activity_done_button).performClick();
        Dialog proceed = ShadowDialog.getLatestDialog();
        proceed.findViewById(R.id.btnDone).performClick();
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet instanceof PermissionDialog) {
                List<String> texts = texts(sheet.getWindow().getDecorView(), new ArrayList<>());
                if (texts.contains(app.getString(2131951755))) {
                    return texts;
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

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags the range bar's thumb at value from to value to (seconds), as a finger would. */
    private static void drag(CrystalRangeSeekbar bar, float from, float to) {
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.valueToX(from), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, bar.valueToX(to), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, bar.valueToX(to), y, 0));
    }
}

/*
 * Runs the trim screen end to end under Robolectric. Each test opens TrimVideo on a clip in the
 * camera folder through ToolScreens.open and then presses the screen's done button and the
 * dialog's btnDone through export, which returns the texts of the resulting sheet. The first test
 * also sets the range and checks the written file's length and streams and the logo file in DCIM.
 * The second deletes the source after the screen has taken it, so the run fails. The third follows
 * the sheet's Others row into a chooser whose stream URI must read back the written file.
 */
package com.obvalix.vidmagic;

import static com.obvalix.vidmagic.ToolScreens.click;
import static com.obvalix.vidmagic.ToolScreens.drag;
import static com.obvalix.vidmagic.ToolScreens.export;
import static com.obvalix.vidmagic.ToolScreens.open;
import static com.obvalix.vidmagic.ToolScreens.single;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J7 Trim from the picker's intent: range set on the range bar, Done, continue with the
 * watermark, ffmpeg run, and the export sheet with its result and share row.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimVideoTest {
    private Application app;
    /**
     * The source video that every test hands to the trim screen; it is created afresh in setUp.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The clip is put in the camera folder that ToolScreens gives, so it sits where the tests'
        // picker intent takes videos from.
        File camera = ToolScreens.camera();
        // A quote and a space in the name: the command quotes the source path.
        clip = TestMedia.video(new File(camera, "it's my clip.mp4"), 4, true);
    }

    @Test
    public void trimWritesTheRangeWithWatermarkAndReportsSuccess() throws Exception {
        TrimVideo trim = open(TrimVideo.class, clip, "Trim");
        // Moves the start thumb from 0 to 1 and the end thumb from 4 to 3, which selects the span
        // 1 to 3.
        drag(trim.rangeSeekbar, 0, 1);
        drag(trim.rangeSeekbar, 4, 3);
        // The labels show whole seconds as mm:ss, so the span 1 to 3 reads 00:01 and 00:03.
        assertEquals("00:01", trim.startTimeLabel.getText().toString());
        assertEquals("00:03", trim.endTimeLabel.getText().toString());

        List<String> sheet = export(trim, R.id.trim_activity_done_button, R.id.btnDone);
        // The sheet's list is the assertion message, so a failure prints every text the sheet
        // showed.
        assertTrue(sheet.toString(), sheet.contains(app.getString(2131952121)) && sheet.contains("Others"));
        File logo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "vm_logo.png");
        assertTrue(TestMedia.hasStream(logo, "video"));
        // Finds exactly one file in Trimmed whose name is Trimmed_ followed by 14 digits and .mp4.
        File out = single("Trimmed", "Trimmed_\\d{14}\\.mp4");
        // The range 3 − 1 gives a 2 s output, and the cut may land up to 0.3 s either side.
        assertEquals(2.0, TestMedia.duration(out), 0.3);
        assertTrue(TestMedia.hasStream(out, "audio"));
    }

    @Test
    public void unreadableSourceShowsFailureAndLeavesNoFile() throws Exception {
        TrimVideo trim = open(TrimVideo.class, clip, "Trim");
        // The screen already holds the path, so the deletion only surfaces when the command runs
        // and cannot read the source.
        assertTrue(clip.delete());
        List<String> sheet = export(trim, R.id.trim_activity_done_button, R.id.btnDone);
        assertTrue(sheet.toString(), sheet.contains(app.getString(2131952005)));
        // A failed run shows no share row, so the sheet lacks that share option.
        assertFalse(sheet.contains("WhatsApp"));
        // The Trimmed folder must be empty afterwards, so a failed run leaves no partial output.
        assertEquals(0, MyUtility.getAppDirectory("VidMagic/Trimmed").listFiles().length);
    }

    @Test
    public void othersSharesTheOutputThroughTheFileProvider() throws Exception {
        TrimVideo trim = open(TrimVideo.class, clip, "Trim");
        export(trim, R.id.trim_activity_done_button, R.id.btnDone);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Others");
        // Clicking Others starts a chooser, which the shadow records instead of launching.
        Intent chooser = shadowOf(trim).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri uri = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class).get(0);
        // Only the scheme and authority are compared, because the path part depends on how the
        // provider maps the file.
        assertEquals("content://com.obvalix.vidmagic.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // This is the run's one output, as the first test's single check expects.
        File out = MyUtility.getAppDirectory("VidMagic/Trimmed").listFiles()[0];
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading the URI through the content resolver must yield as many bytes as the file on
            // disk, so the URI resolves to that very file.
            assertEquals(out.length(), in.readAllBytes().length);
        }
        // Done closes the sheet and asks for a rating once.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done");
        // The latest dialog is now the rating prompt, which is recognised by its rate_button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_button));
    }
}

/*
 * Robolectric tests with native graphics for the Compress, Convert, Mute and Crop screens. setUp
 * writes a 3 s clip with sound, which tests may overwrite, or add files beside, with the ffmpeg
 * helper. Each test opens a screen with ToolScreens.open and exports through the local export
 * helper, which also closes the sheet. The result is read back with TestMedia.probe, and only
 * asserts that each expected name pattern matches exactly one file in its output folder.
 */
package com.obvalix.vidmagic;

import static com.obvalix.vidmagic.ToolScreens.drag;
import static com.obvalix.vidmagic.ToolScreens.exportSuccessfully;
import static com.obvalix.vidmagic.ToolScreens.open;
import static com.obvalix.vidmagic.ToolScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.edmodo.cropper.cropwindow.edge.Edge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J13-J16 Compress, Convert, Mute and Crop from the picker's intent: options set through the
 * screen's views, Done, continue with the watermark, and the file ffmpeg wrote read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressConvertMuteCropTest {
    private File clip;

    @Before
    public void setUp() throws Exception {
        File camera = ToolScreens.camera();
        // The clip every test starts from: 3 s, with sound.
        clip = TestMedia.video(new File(camera, "clip.mp4"), 3, true);
    }

    @Test
    public void compressWritesTheChosenBitrate() throws Exception {
        // Busy pictures, so that the encoder needs more than the lower bitrate.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10,noise=alls=100:allf=t", "-f", "lavfi",
                "-i", "sine", "-t", "3", "-pix_fmt", "yuv420p", clip.getAbsolutePath());
        // The screen opens on the overwritten clip: 3 s of a noisy 160x120 pattern at 10 fps with
        // a sine tone.
        CompressVideo low = open(CompressVideo.class, clip, "Compress");
        low.findViewById(R.id.low_quality).performClick();
        // Both exports read the same source, each writing its own CompressedLow or CompressedHigh
        // file.
        export(low, R.id.player_button, R.id.cont11111);
        CompressVideo high = open(CompressVideo.class, clip, "Compress");
        high.findViewById(R.id.high_quality).performClick();
        export(high, R.id.player_button, R.id.cont11111);

        File dir = MyUtility.getAppDirectory("VidMagic/Compressed");
        File lowOut = new File(dir, only(dir, "CompressedLow_\\d{14}\\.mp4"));
        File highOut = new File(dir, only(dir, "CompressedHigh_\\d{14}\\.mp4"));
        JSONObject lowVideo = stream(lowOut, "video");
        assertEquals("mpeg4", lowVideo.getString("codec_name"));
        // Width 160 shows that compression keeps the frame size.
        assertEquals(160, lowVideo.getInt("width"));
        // High quality keeps the higher bitrate.
        assertTrue(stream(highOut, "video").getLong("bit_rate") > 1.5 * lowVideo.getLong("bit_rate"));
    }

    @Test
    public void convertWritesTheContainerOfEachRadio() throws Exception {
        int[] radios = {R.id.format_3gp, R.id.format_avi, R.id.format_flv, R.id.format_mkv, R.id.format_mp4, R.id.format_webm};
        // Paired with radios by index, not by name. The expected container is matched against the
        // radio at the same position, and the extension comes from that radio's label, so
        // format_avi must yield a container naming mp4.
        String[] formats = {"3gp", "mp4", "avi", "matroska", "mov", "flv"};
        File dir = MyUtility.getAppDirectory("VidMagic/Converted");
        for (int i = 0; i < radios.length; i++) {
            ConvertVideo convert = open(ConvertVideo.class, clip, "Convert");
            TextView radio = convert.findViewById(radios[i]);
            radio.performClick();
            for (int other : radios) {
                // Exactly one radio is checked after each click.
                assertEquals(other == radios[i], ((RadioButton) convert.findViewById(other)).isChecked());
            }
            export(convert, R.id.player_button, R.id.cont11111);
            String ext = radio.getText().toString().toLowerCase();
            File out = new File(dir, only(dir, "Converted_\\d{14}\\." + ext));
            String container = TestMedia.probe(out).getJSONObject("format").getString("format_name");
            // contains is used because a probe names one family for several formats, for example
            // mov,mp4,m4a,3gp,3g2,mj2.
            assertTrue(ext + ": " + container, container.contains(formats[i]));
            assertTrue(TestMedia.hasStream(out, "audio"));
            // Deleted so the next round's only() finds a single Converted file.
            assertTrue(out.delete());
        }
    }

    @Test
    public void muteWritesTheRangeWithoutAudio() throws Exception {
        MuteVideo mute = open(MuteVideo.class, clip, "Mute");
        // The end is dragged from 3 to 2 s, so 2 s are kept.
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
        CropVideo crop = open(CropVideo.class, clip, "Crop");
        cropFromTheMiddle(crop);
        File dir = MyUtility.getAppDirectory("VidMagic/Cropped");
        JSONObject video = stream(new File(dir, only(dir, "Cropped_\\d{14}\\.mp4")), "video");
        // With the top-left corner at the centre (80, 60) of the 160x120 picture, 64 by 48 means
        // the window's other corner stays at (144, 108).
        assertEquals(64, video.getInt("width"));
        assertEquals(48, video.getInt("height"));
    }

    @Test
    public void cropBoxOfARotatedClipTakesTheShapeItShows() throws Exception {
        // Screen width in pixels, which the crop box's longer side must equal in both cases; at
        // 1080 the shorter side is 1080 * 120 / 160 = 810.
        int side = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Stored 160x120 and turned a quarter: shown portrait, 120 by 160.
        ffmpeg("-i", clip.getAbsolutePath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", new File(clip.getParent(), "portrait.mp4").getAbsolutePath());
        ViewGroup.LayoutParams box = open(CropVideo.class, new File(clip.getParent(), "portrait.mp4"), "Crop").cropView.getLayoutParams();
        assertEquals(side * 120 / 160, box.width);
        assertEquals(side, box.height);
        // Stored 120x160 and turned a quarter: shown landscape, 160 by 120.
        File upright = new File(clip.getParent(), "upright.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=120x160:rate=10", "-t", "1", "-pix_fmt", "yuv420p", upright.getAbsolutePath());
        // Copies without re-encoding and only adds the rotate tag to the video stream.
        ffmpeg("-i", upright.getAbsolutePath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", new File(clip.getParent(), "landscape.mp4").getAbsolutePath());
        box = open(CropVideo.class, new File(clip.getParent(), "landscape.mp4"), "Crop").cropView.getLayoutParams();
        assertEquals(side, box.width);
        assertEquals(side * 120 / 160, box.height);
    }

    @Test
    public void convertKeepsAClipWithoutSound() throws Exception {
        // Rewrites the clip in place with no audio track.
        TestMedia.video(clip, 3, false);
        ConvertVideo convert = open(ConvertVideo.class, clip, "Convert");
        convert.findViewById(R.id.format_avi).performClick();
        export(convert, R.id.player_button, R.id.cont11111);
        File dir = MyUtility.getAppDirectory("VidMagic/Converted");
        // The format_avi radio writes an .mp4 file here, as in the pairing above, and the video
        // must survive without sound.
        assertTrue(TestMedia.hasStream(new File(dir, only(dir, "Converted_\\d{14}\\.mp4")), "video"));
    }

    /** Drags the crop window's top-left corner to the middle of the picture, then crops. */
    private void cropFromTheMiddle(CropVideo crop) throws Exception {
        View view = crop.cropView;
        // Drags from Edge.LEFT.A, Edge.TOP.A to the view's centre; the view must already be laid
        // out for getWidth and getHeight to be non-zero.
        touch(view, Edge.LEFT.A, Edge.TOP.A, view.getWidth() / 2f, view.getHeight() / 2f);
        export(crop, R.id.saveButton, 0);
    }

    private static void ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from reading the test's input, -y overwrites outputs, and -v error
        // limits logging to errors.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-v", "error"));
        command.addAll(List.of(args));
        // inheritIO shows ffmpeg's errors in the test log; a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // In these calls the last argument is always the output path, which is registered with
        // TestMedia.
        TestMedia.register(new File(args[args.length - 1]));
    }

    /** Exports as {@link ToolScreens#exportSuccessfully} does, then closes the export sheet. */
    private static void export(Activity screen, int button, int proceed) throws Exception {
        exportSuccessfully(screen, button, proceed);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The name of the one file in dir, which must match the pattern. */
    private static String only(File dir, String pattern) {
        String[] names = dir.list((d, name) -> name.matches(pattern));
        // On a count other than one, the message lists every name in the folder.
        assertEquals(String.join(",", dir.list()), 1, names.length);
        return names[0];
    }

    /**
     * Returns the first stream of the given codec_type; a file with none fails the test, naming
     * the file.
     */
    private static JSONObject stream(File file, String type) throws Exception {
        JSONArray streams = TestMedia.probe(file).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if (type.equals(streams.getJSONObject(i).getString("codec_type"))) {
                return streams.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + type + " stream in " + file);
    }
}

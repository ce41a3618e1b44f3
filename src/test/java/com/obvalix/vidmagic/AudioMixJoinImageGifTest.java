/*
 * Robolectric tests with native graphics that drive the Audio, Mix, Join, Image and GIF screens
 * end to end. Each test writes real media with TestMedia into the directory from
 * ToolScreens.camera and opens the screen on it with ToolScreens.open. It sets ranges with drag,
 * sets options with clicks and exports with exportSuccessfully. The written file is then found by
 * name pattern and read back through TestMedia.probe's JSON. The Mix tests also step the main
 * looper so playback timers run.
 */
package com.obvalix.vidmagic;

import static com.obvalix.vidmagic.ToolScreens.drag;
import static com.obvalix.vidmagic.ToolScreens.exportSuccessfully;
import static com.obvalix.vidmagic.ToolScreens.open;
import static com.obvalix.vidmagic.ToolScreens.single;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J17-J21: Audio, Mix, Join, Image and GIF from the picker's intent, options set as a user sets
 * them, Done, continue with the watermark, and the file each writes into its folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioMixJoinImageGifTest {
    /**
     * Directory where each test's source media are written, fetched again before every test.
     */
    private File camera;

    @Before
    public void setUp() {
        camera = ToolScreens.camera();
    }

    @Test
    public void audioWritesTheRangeAsAnAudioOnlyFile() throws Exception {
        // The file name holds a space and an apostrophe, so the export must cope with such a path;
        // the later duration checks treat the 4 as seconds.
        AudioVideo audio = open(AudioVideo.class, TestMedia.video(new File(camera, "it's a clip.mp4"), 4, true), null);
        drag(audio.rangeSeekbar, 0, 1);
        // The range is now 1 to 3 s of the 4 s clip, hence the 2.0 s expected below.
        drag(audio.rangeSeekbar, 4, 3);
        audio.findViewById(R.id.aq3RadioButton).performClick();
        exportSuccessfully(audio, R.id.browseBtn, 0);
        File out = single("Audios", "AudioGood_\\d{14}\\.mp3");
        assertEquals(2.0, TestMedia.duration(out), 0.3);
        // Only an audio stream remains: the picture is dropped.
        assertEquals(Arrays.asList("audio"), streams(out));
    }

    @Test
    public void audioOfAClipWithoutSoundIsSilenceOfTheRange() throws Exception {
        AudioVideo audio = open(AudioVideo.class, TestMedia.video(new File(camera, "mute.mp4"), 3, false), null);
        exportSuccessfully(audio, R.id.browseBtn, 0);
        // With no range dragged the whole 3 s clip is exported, and with no quality picked the
        // file takes the AudioStandard name.
        File out = single("Audios", "AudioStandard_\\d{14}\\.mp3");
        assertEquals(3.0, TestMedia.duration(out), 0.3);
        assertEquals(Arrays.asList("audio"), streams(out));
    }

    @Test
    public void mixPutsThePickedAudioUnderTheVideoRange() throws Exception {
        File tone = TestMedia.audio(new File(camera, "tone.mp3"), 6);
        MixVideo mix = open(MixVideo.class, TestMedia.video(new File(camera, "it's a clip.mp4"), 4, false), null);
        // Trim range 1 to 4 s gives 3 s of video, the duration checked at the end.
        drag(mix.trimRangeSeekbar, 0, 1);
        addAudio(mix, tone);
        assertEquals(View.VISIBLE, mix.audioRangeSeekbar.getVisibility());
        // The audio start moves to 2 s of the 6 s tone, so the labels read 00:02 and 00:06.
        drag(mix.audioRangeSeekbar, 0, 2);
        // The audio range reads start on the left, end on the right.
        assertTrue(mix.audioStartLabel.getLeft() < mix.audioEndLabel.getLeft());
        assertEquals("00:02 00:06", mix.audioStartLabel.getText() + " " + mix.audioEndLabel.getText());

        exportSuccessfully(mix, R.id.mixaudio, R.id.cont11111);
        File out = single("Mixed", "Mixed_\\d{14}\\.mp4");
        // The clip itself is silent: the audio stream is the picked file's.
        assertEquals(Arrays.asList("video", "audio"), streams(out));
        assertEquals(3.0, TestMedia.duration(out), 0.4);
    }

    @Test
    public void mixAfterRemovingTheAudioAsksForAudio() throws Exception {
        MixVideo mix = open(MixVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 2, false), null);
        addAudio(mix, TestMedia.audio(new File(camera, "tone.mp3"), 3));
        // The preview plays to its end, which drops the audio player; then the audio is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With audio present, tapping the title removes it, and the tag goes back to add.
        mix.titleText.performClick();
        assertEquals("add", mix.titleText.getTag());
        assertNull(mix.audioPath);
        mix.findViewById(R.id.mixaudio).performClick();
        // Mixing without audio is refused with a toast instead of an export.
        assertEquals("Please add audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mixPlaysAnotherPickedAudioAndReleasesItsPlayerOnClose() throws Exception {
        // Built by hand with the source extra instead of open, so the test keeps the controller
        // and can drive the activity through to destroy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixVideo.class)
                .putExtra("source", TestMedia.video(new File(camera, "clip.mp4"), 4, false).getAbsolutePath());
        ActivityController<MixVideo> screen = Robolectric.buildActivity(MixVideo.class, intent).setup();
        MixVideo mix = screen.get();
        addAudio(mix, TestMedia.audio(new File(camera, "tone.mp3"), 3));
        // As a device's player does, a call in a wrong state throws.
        shadowOf(mix.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Remove Audio, then another pick: the new track plays.
        mix.titleText.performClick();
        File other = TestMedia.audio(new File(camera, "other.mp3"), 3);
        addAudio(mix, other);
        // The player's data source is the second file, so the new pick replaced the first.
        assertEquals(DataSource.toDataSource(other.getAbsolutePath()), shadowOf(mix.mediaPlayer).getDataSource());
        assertTrue(mix.mediaPlayer.isPlaying());
        screen.pause().stop().destroy();
        // END is the state after release(), so closing the screen released its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mix.mediaPlayer).getState());
    }

    @Test
    public void mixAudioPreviewStopsAtTheAudioRangeEnd() throws Exception {
        MixVideo mix = open(MixVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 6, false), null);
        addAudio(mix, TestMedia.audio(new File(camera, "tone.mp3"), 6));
        drag(mix.trimRangeSeekbar, 0, 3);
        // Video range 3 to 6 s; the audio end is dragged from 6 to 2 s, leaving an audio range of
        // 0 to 2 s.
        drag(mix.audioRangeSeekbar, 6, 2);
        // The video plays to its end, then play restarts both: video at 3 s, audio at 0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        mix.playButton.performClick();
        // 2.5 s runs past the 2 s audio end, after which the screen has let go of its player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(2f, mix.audioSeekbar.minStartValue, 0f);
        assertNull(mix.mediaPlayer);
    }

    @Test
    public void joinWritesTheListedClipsInOneFile() throws Exception {
        JoinVideo join = open(JoinVideo.class, TestMedia.video(new File(camera, "first.mp4"), 2, true), null);
        // Add opens FilePicker with referrer Video Joiner; the test then plays the picker's part
        // by calling addClip on the screen held in JoinVideo.activityRef.
        join.findViewById(R.id.add_button).performClick();
        Intent picker = shadowOf(join).getNextStartedActivity();
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
        assertEquals("Video Joiner", picker.getStringExtra("referrer"));
        // The picker hands each pick to the screen it was opened from.
        File second = TestMedia.video(new File(camera, "second.mp4"), 3, true);
        ((JoinVideo) JoinVideo.activityRef.get()).addClip(second.getAbsolutePath());
        assertEquals(2, join.clipViews.size());

        exportSuccessfully(join, R.id.back_button, R.id.cont11111);
        File out = single("Joined", "Joined_\\d{14}\\.mp4");
        // 2 s plus 3 s of joined clips.
        assertEquals(5.0, TestMedia.duration(out), 0.4);
        assertEquals(Arrays.asList("video", "audio"), streams(out));
    }

    @Test
    public void imageWritesFramesOfTheRangeAsJpegs() throws Exception {
        ImageVideo image = open(ImageVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 4, true), null);
        drag(image.rangeSeekbar, 0, 1);
        drag(image.rangeSeekbar, 4, 3);
        // The 1 to 3 s range with radio_btn_1 must give at least two frames.
        image.findViewById(R.id.radio_btn_1).performClick();
        exportSuccessfully(image, R.id.back_button, R.id.cont11111);
        // Every file in the Images folder is checked, so all must be frames named Image_part with
        // two-digit part numbers and the 14-digit suffix.
        File[] frames = MyUtility.getAppDirectory("VidMagic/Images").listFiles();
        assertTrue(Arrays.toString(frames), frames.length >= 2);
        for (File frame : frames) {
            assertTrue(frame.getName(), frame.getName().matches("Image_part\\d{2}_\\d{14}\\.jpg"));
            JSONObject stream = TestMedia.probe(frame).getJSONArray("streams").getJSONObject(0);
            // A JPEG image probes as codec mjpeg.
            assertEquals("mjpeg", stream.getString("codec_name"));
        }
    }

    @Test
    public void gifWritesTheRangeAsAGif() throws Exception {
        GIFVideo gif = open(GIFVideo.class, TestMedia.video(new File(camera, "clip.mp4"), 4, true), null);
        drag(gif.rangeSeekbar, 0, 1);
        drag(gif.rangeSeekbar, 4, 3);
        // The GIF screen uses its own export and proceed button ids.
        exportSuccessfully(gif, R.id.export_btn, R.id.factursPckBtn);
        File out = single("GIFs", "GIF_\\d{14}\\.gif");
        JSONObject stream = TestMedia.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals("gif", stream.getString("codec_name"));
        assertEquals(2.0, TestMedia.duration(out), 0.3);
    }

    /** Taps "add audio", then hands the pick over the way the picker's "Audio Mixer" does. */
    private void addAudio(MixVideo mix, File audio) {
        mix.titleText.performClick();
        Intent picker = shadowOf(mix).getNextStartedActivity();
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
        assertEquals("Audio Mixer", picker.getStringExtra("referrer"));
        // Calls setAudioSource on the screen kept in MixVideo.instance, as the picker would. It
        // then idles the main looper, so work posted by the pick runs before the caller checks.
        MixVideo.instance.get().setAudioSource(audio.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Codec types in the order the probe lists the streams; the asserts compare ordered lists, so
     * video must come before audio.
     */
    private static List<String> streams(File file) throws Exception {
        JSONArray streams = TestMedia.probe(file).getJSONArray("streams");
        List<String> types = new ArrayList<>();
        for (int i = 0; i < streams.length(); i++) {
            types.add(streams.getJSONObject(i).getString("codec_type"));
        }
        return types;
    }
}

/*
 * Checks the two full-screen viewers as the app reaches them. MyProjects is opened on a folder
 * sorted Newest, an item is tapped, and the viewer is built from the intent MyProjects started, so
 * its extras match the real path. The video test drives a ShadowVideoView: it marks the clip as
 * prepared, presses the seek and next buttons, completes the clip, and advances the main looper
 * for the timed progress and fade tasks. The photo test swipes the pager with synthetic touch
 * events, lets the slideshow advance by itself, and then checks the share chooser and back press.
 * Item order relies on each file's last-modified time.
 */
package com.obvalix.vidmagic;

import static com.obvalix.vidmagic.MyProjectsTest.child;
import static com.obvalix.vidmagic.MyProjectsTest.layout;
import static com.obvalix.vidmagic.MyProjectsTest.tap;
import static com.obvalix.vidmagic.MyProjectsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * J23: the viewers as a tap in MyProjects opens them: the video viewer moves through the folder
 * and seeks; the photo viewer pages through the folder's images, runs its slideshow and shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ViewersTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without these media permissions MyProjects would not list the folder's files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // Public directories then resolve under the shadow external storage root, where the test
        // files are created.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        root = MyUtility.getAppDirectory("VidMagic");
        // "Newest" sorts by last-modified time in descending order, so item 0 is the file with the
        // latest time.
        app.getSharedPreferences("sp", 0).edit().putString("sp_path", root.getAbsolutePath()).putString("sp_sort", "Newest").commit();
    }

    /** Opens the folder as the main screen does, taps its item and starts the viewer it asks for. */
    private <T extends Activity> T openFromProjects(Class<T> viewer, String folder, int count, int item) throws Exception {
        Intent intent = new Intent(app, MyProjects.class).putExtra("referrer", folder).putExtra("title", folder);
        MyProjects projects = Robolectric.buildActivity(MyProjects.class, intent).setup().get();
        // The folder is loaded asynchronously, so openFromProjects waits until the list holds
        // exactly count entries before tapping.
        waitFor(() -> projects.projectList.size() == count);
        tap(projects.recyclerView, child(projects.recyclerView, item));
        Intent started = shadowOf(projects).getNextStartedActivity();
        // The tap must start the requested viewer class, otherwise the test stops here instead of
        // building the wrong activity.
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        // The viewer is built from MyProjects' own intent, so it receives the folder and position
        // that MyProjects chose.
        return Robolectric.buildActivity(viewer, started).setup().get();
    }

    @Test
    public void videoViewerMovesThroughTheFolderAndSeeks() throws Exception {
        File folder = new File(root, "Trimmed");
        folder.mkdirs();
        File older = TestMedia.video(new File(folder, "a.mp4"), 6, false);
        File newer = TestMedia.video(new File(folder, "b.mp4"), 6, false);
        // b.mp4 gets the later time, so under Newest it is item 0 and the one the viewer opens
        // first.
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        VideoFullscreen video = openFromProjects(VideoFullscreen.class, "Trimmed", 2, 0);
        ShadowVideoView player = shadowOf(video.videoView);
        // The viewer hands the player the file's absolute path rather than a content URI.
        assertEquals(newer.getAbsolutePath(), player.getVideoURIString());
        // The title is the folder followed by the 1-based position and the count.
        assertEquals("Trimmed (1/2)", video.titleLabel.getText().toString());
        assertEquals(2, video.videoAdapter.getItemCount());

        // The player reports the clip ready (the system's part): the progress task starts.
        player.setDuration((int) Math.round(TestMedia.duration(newer) * 1000));
        player.getOnPreparedListener().onPrepared(null);
        video.findViewById(R.id.video_fullscreen_rewind_button).performClick();
        // Pressing rewind from the start leaves the position at 5000 ms.
        assertEquals(5000, video.videoView.getCurrentPosition());
        // Advancing 200 ms of main-looper time lets the progress task update the label and the bar
        // at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0:05", video.elapsedLabel.getText().toString());
        // 5000 of about 6000 ms on a 0 to 100 bar gives 83.3, shown as 83.
        assertEquals(83, video.seekBar.getProgress());
        video.findViewById(R.id.video_fullscreen_skip_next_button).performClick();
        // This button returns the current clip to 0 ms and leaves the file unchanged.
        assertEquals(0, video.videoView.getCurrentPosition());

        // This button moves to the next file, and skip_previous moves back; the tests go by what
        // the buttons do.
        video.findViewById(R.id.video_fullscreen_forward_button).performClick();
        assertEquals(older.getAbsolutePath(), player.getVideoURIString());
        assertEquals("Trimmed (2/2)", video.titleLabel.getText().toString());
        video.findViewById(R.id.video_fullscreen_skip_previous_button).performClick();
        assertEquals(newer, video.currentFile);

        // The player's end of clip plays the next one.
        player.getOnCompletionListener().onCompletion(null);
        // Completion advances from the newer file, b.mp4, to the older, a.mp4.
        assertEquals(older, video.currentFile);
        video.findViewById(R.id.video_fullscreen_play_button).performClick();
        // After completion starts the next clip, the play button toggles playback to paused.
        assertFalse(video.videoView.isPlaying());

        // A tap on the picture hides the toolbar and fades the controls out.
        video.findViewById(R.id.video_fullscreen_close_button).performClick();
        // 400 ms gives the fade time to finish before the views are checked for GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, video.toolbar.getVisibility());
        assertEquals(View.GONE, video.controlsLayout.getVisibility());
    }

    @Test
    public void photoViewerPagesRunsTheSlideshowAndShares() throws Exception {
        File folder = new File(root, "Images");
        folder.mkdirs();
        File[] images = new File[3];
        for (int i = 0; i < 3; i++) {
            images[i] = TestMedia.image(new File(folder, "img" + i + ".jpg"));
            // Each image is 1000 ms older than the one before, so Newest sorts them as img0, img1,
            // img2, which matches the array order.
            images[i].setLastModified(1_700_000_000_000L - i * 1000L);
        }
        PhotoFullscreen photos = openFromProjects(PhotoFullscreen.class, "Images", 3, 0);
        assertEquals(images[0], photos.currentFile);
        assertEquals("Images (1/3)", photos.counterText.getText().toString());
        assertEquals(3, photos.mediaAdapter.getItemCount());

        // A swipe to the left shows the next image.
        layout(photos.viewPager);
        swipeLeft(photos.viewPager);
        assertEquals(images[1], photos.currentFile);
        assertEquals("Images (2/3)", photos.counterText.getText().toString());

        // Play: after its 3 s of progress the slideshow moves on by itself.
        photos.playButton.performClick();
        // Polls for up to 100 × 50 ms, which is 5 s, running the main tasks that the slideshow
        // posts until the image changes from img1.
        for (int i = 0; i < 100 && photos.currentFile.equals(images[1]); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(images[2], photos.currentFile);
        assertEquals("Images (3/3)", photos.counterText.getText().toString());
        // While the slideshow plays the toolbar is hidden; stopping it, checked below, shows the
        // toolbar again.
        assertEquals(View.GONE, photos.toolbar.getVisibility());
        photos.playButton.performClick();
        assertFalse(photos.isPlaying);
        assertEquals(View.VISIBLE, photos.toolbar.getVisibility());

        photos.findViewById(R.id.imageArea).performClick();
        // The started intent is a chooser that wraps the share intent in EXTRA_INTENT.
        Intent share = shadowOf(photos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The shared URI is a content URI for the image now on screen, img2.
        assertTrue(uris.get(0).toString().matches("content://.*/Images/img2.jpg"));
        photos.getOnBackPressedDispatcher().onBackPressed();
        // No callback on the activity handles back, so the press finishes it.
        assertTrue(photos.isFinishing());
    }

    private static void swipeLeft(View pager) {
        long now = SystemClock.uptimeMillis();
        // The swipe runs along the pager's vertical middle.
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Five moves of 12% of the width each, 20 ms apart, travel 60% in total. On a 1000 px
            // pager the touch goes from 800 to 200, far enough and fast enough to turn the page.
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, from - step * pager.getWidth() * 0.12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, from - pager.getWidth() * 0.6f, y, 0));
        // Runs the pager's settle tasks so the new page is current before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

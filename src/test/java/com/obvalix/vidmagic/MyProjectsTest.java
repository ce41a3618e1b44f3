/*
 * Robolectric tests for the folder screen. setUp writes the preferences the main screen reads and
 * places two videos in a Trimmed folder under the app directory, with modification times far apart
 * so the Newest sort puts Trim_2 first. The tests drive MainActivity and MyProjects with real
 * touch events dispatched to their RecyclerViews, read the intents they start, and work the action
 * mode through actionCallback. waitFor polls a condition while sleeping and idling the main
 * looper, and child lays the window out at a fixed size so a press lands on a real row.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * J22: a tool's output folder opened from the main screen lists its files; a tap opens the video
 * viewer, long press selects, and the action mode deletes (after its confirm) and shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MyProjectsTest {
    private Application app;
    /**
     * The Trimmed folder under the app directory; the second test checks that it is empty after
     * deleting all of its files.
     */
    private File folder;
    private File older;
    private File newer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants media read access up front, so reading the folders does not depend on a
        // permission prompt during the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO);
        // As on a device, the public folders (Movies, DCIM) lie under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // This root's path is stored as sp_path below; the Trimmed folder is created as its child.
        File root = MyUtility.getAppDirectory("VidMagic");
        // What the splash writes before the main screen opens.
        app.getSharedPreferences("sp", 0).edit().putString("sp_path", root.getAbsolutePath()).putString("sp_sort", "Newest")
                .putString("sp_auto_check_update", "0").putString("sp_fcm_updates", "0").commit();
        folder = new File(root, "Trimmed");
        folder.mkdirs();
        // Two real video files written by TestMedia into the Trimmed folder.
        older = TestMedia.video(new File(folder, "Trim_1.mp4"), 1, false);
        newer = TestMedia.video(new File(folder, "Trim_2.mp4"), 1, false);
        // newer gets the later time, so with sp_sort "Newest" it sits at index 0, which the
        // assertions on positions rely on.
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
    }

    @Test
    public void folderListsOpensSelectsDeletesAndShares() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for exactly one entry on the main screen, then taps that first row.
        waitFor(() -> main.projectList.size() == 1);
        tap(main.projectRecycler, child(main.projectRecycler, 0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProjects.class.getName(), opened.getComponent().getClassName());

        // MyProjects is built from the very intent the main screen started, so its extras decide
        // which folder loads.
        MyProjects projects = Robolectric.buildActivity(MyProjects.class, opened).setup().get();
        waitFor(() -> projects.projectList.size() == 2);
        assertEquals("Trimmed", projects.titleText.getText().toString());
        // Index 0 is the newer file, confirming the Newest order from setUp.
        assertEquals(newer.getAbsolutePath(), ((app.ui.VideoItem) projects.projectList.get(0)).path);
        // Row 1 is the older file, so the viewer must receive the folder title and position 1.
        tap(projects.recyclerView, child(projects.recyclerView, 1));
        Intent viewer = shadowOf(projects).getNextStartedActivity();
        assertEquals(VideoFullscreen.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Trimmed", viewer.getStringExtra("title"));
        assertEquals(1, viewer.getIntExtra("pos", -1));

        // Long press on the newest selects it and opens the action mode; share sends its content uri.
        press(projects.recyclerView, child(projects.recyclerView, 0), 1000);
        assertTrue(projects.projectAdapter.selectedItems.get(0));
        projects.actionCallback.onActionItemClicked(projects.actionMode, projects.actionMode.getMenu().findItem(R.id.menuShare));
        // The started intent wraps the actual share as EXTRA_INTENT, and that inner intent is the
        // one checked.
        Intent share = shadowOf(projects).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        // Any authority is accepted; only the path tail of folder and file name is pinned.
        assertTrue(uris.get(0).toString().matches("content://.*/Trimmed/Trim_2.mp4"));

        // Delete asks first; the confirm removes the file from disk and the list.
        projects.actionCallback.onActionItemClicked(projects.actionMode, projects.actionMode.getMenu().findItem(R.id.menuDelete));
        // The delete item alone only opens the confirm dialog, so the file is still on disk.
        assertTrue(newer.exists());
        // Clicks the confirm button of the latest dialog by its raw numeric view id.
        ShadowDialog.getLatestDialog().findViewById(2131361933).performClick();
        // Only the selected file is gone; finishing the delete also ends the action mode, leaving
        // actionMode null.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, projects.projectList.size());
        assertEquals(null, projects.actionMode);

        // The back button finishes the screen.
        projects.findViewById(R.id.btn_back).performClick();
        assertTrue(projects.isFinishing());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheFolderAndShowsTheEmptyNote() throws Exception {
        // Opens MyProjects directly with its referrer and title extras, without going through the
        // main screen.
        Intent intent = new Intent(app, MyProjects.class).putExtra("referrer", "Trimmed").putExtra("title", "Trimmed");
        MyProjects projects = Robolectric.buildActivity(MyProjects.class, intent).setup().get();
        waitFor(() -> projects.projectList.size() == 2);
        // A long press on row 1 starts the action mode whose menu is used below.
        press(projects.recyclerView, child(projects.recyclerView, 1), 1000);
        MenuItem all = projects.actionMode.getMenu().findItem(R.id.menuSelectAll);
        assertEquals("Select All", all.getTitle().toString());
        // Select All marks both rows and renames itself to Deselect All, so the same item toggles
        // back.
        projects.actionCallback.onActionItemClicked(projects.actionMode, all);
        assertEquals(2, projects.projectAdapter.selectedItems.size());
        assertEquals("Deselect All", all.getTitle().toString());
        projects.actionCallback.onActionItemClicked(projects.actionMode, projects.actionMode.getMenu().findItem(R.id.menuDelete));
        ShadowDialog.getLatestDialog().findViewById(2131361933).performClick();
        // Confirming with both selected removes every file from disk, and the list shows its
        // empty-state scroll view.
        assertEquals(0, folder.listFiles().length);
        assertTrue(projects.projectList.isEmpty());
        assertEquals(View.VISIBLE, projects.scrollView.getVisibility());
        assertEquals(null, projects.actionMode);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds plus idle time. Each round sleeps so
        // background work can progress, then idles the main looper so results posted to it run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the view's window out at screen size, so taps land on real places. */
    static void layout(View view) {
        // Idles first so pending adapter updates are bound before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        // Fixed 720 by 1520 pixel bounds give children real positions, so getChildAt returns
        // laid-out rows with non-zero sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    static View child(RecyclerView list, int index) {
        layout(list);
        return list.getChildAt(index);
    }

    static void tap(RecyclerView list, View item) {
        // A 50 ms hold stays under the long-press delay, so the list sees a tap.
        press(list, item, 50);
    }

    /** A finger down on the item's centre, held for the given time (long press from 500 ms). */
    static void press(RecyclerView list, View item, long holdMillis) {
        // getLeft and getTop are relative to the RecyclerView, which is the same coordinate space
        // dispatchTouchEvent on the list expects.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // idleFor advances the paused clock and runs delayed callbacks during the hold, including
        // the long-press timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event keeps the down time and reads the clock after the hold, so the gesture
        // lasts exactly holdMillis.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idles after release so click handlers posted by the up event run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

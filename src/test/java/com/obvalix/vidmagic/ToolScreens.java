/*
 * Static helpers that drive a tool screen as a user would. camera prepares the host, open starts a
 * screen with the picker's extras, drag and touch send a finger gesture, export and
 * exportSuccessfully tap and wait for the result sheet, texts and click walk a view tree, and
 * single checks the output folder. Call camera before open. export alternates idling the main
 * looper with real sleeps, so both posted tasks and background work can move forward.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sheet.PermissionDialog;

/** Drives a tool screen as a user does in tests: opens it, drags its bars, exports and reads the result. */
final class ToolScreens {
    private ToolScreens() {
    }

    /** The host for a tool test: the media store, the media permissions granted, and DCIM/Camera for its clips. */
    public static File camera() {
        // Installs the media store before permissions are granted and the folder is made.
        MediaStoreHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        // Camera under the public DCIM directory; mkdirs leaves an existing folder as it is.
        File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        return camera;
    }

    /** Opens the screen with the extras the picker hands over. */
    static <T extends Activity> T open(Class<T> screen, File source, String referrer) {
        // referrer may be null; source is the absolute path. The no-animation flag is added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("referrer", referrer)
                .putExtra("source", source.getAbsolutePath()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // setup takes the screen through create, start and resume, and the idle then runs what
        // those posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags the range bar's thumb at value from to value to (seconds), as a finger would. */
    static void drag(CrystalRangeSeekbar bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        // valueToX turns seconds into the thumb's x; y is the bar's middle.
        touch(bar, bar.valueToX(from), y, bar.valueToX(to), y);
    }

    /** A finger down at (x, y), moved to (toX, toY) and lifted. */
    static void touch(View view, float x, float y, float toX, float toY) {
        // All three events share one time, so the gesture is down, move and up at a single
        // instant.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Taps the export button, then the proceed dialog's button (0: no dialog); runs the looper until
     * a new export sheet reads Done (30 s deadline) and returns the sheet's visible texts.
     */
    static List<String> export(Activity screen, int button, int proceed) throws Exception {
        // The dialog already showing is remembered so it cannot pass for the result sheet.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        if (proceed != 0) {
            // The proceed dialog is taken to be the latest dialog after the tap.
            ShadowDialog.getLatestDialog().findViewById(proceed).performClick();
        }
        // The 30 s deadline is on the real clock, not the looper's clock.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            // Each pass idles 100 ms of looper time, then sleeps 50 ms of real time below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Only a PermissionDialog shown after the tap counts as the sheet.
            if (sheet != before && sheet instanceof PermissionDialog) {
                List<String> texts = texts(sheet.getWindow().getDecorView());
                // Compared with the string resource, so the match follows the app's text.
                if (texts.contains(screen.getString(R.string.export_done))) {
                    return texts;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("export sheet showed no result");
    }

    /** As {@link #export}, and the sheet must report success. */
    static void exportSuccessfully(Activity screen, int button, int proceed) throws Exception {
        List<String> texts = export(screen, button, proceed);
        // On failure, the message lists the sheet's texts.
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.export_success)));
    }

    /** The texts of the visible text views in the tree, in layout order. */
    static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        // An INVISIBLE or GONE view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as buttons count, and their own children are not visited.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Clicks the first text view in the tree that reads the text; false when none does. */
    static boolean click(View view, String text) {
        // contentEquals also matches styled text. Visibility is not checked here.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The first match ends the search and returns performClick's result, even when that is
            // false.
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

    /** The one file in the tool's folder, its name checked against the pattern. */
    static File single(String folder, String name) {
        File[] out = MyUtility.getAppDirectory("VidMagic/" + folder).listFiles();
        // Exactly one file is required, so the folder must hold only this export.
        assertEquals(Arrays.toString(out), 1, out.length);
        // matches checks the whole name against the pattern.
        assertTrue(out[0].getName(), out[0].getName().matches(name));
        return out[0];
    }
}

package com.obvalix.vidmagic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does Android's launcher's and the system's part for the app under Robolectric. It puts the
 * files named in -Dmedia on the device (DCIM/Camera), starts the manifest's LAUNCHER activity, runs the
 * main looper, taps the texts named in -Dtap in order (a text not shown yet is waited for, up to a
 * minute), grants a requested permission as a user would, follows each started activity, and prints
 * every screen (activity and visible texts, with a shown dialog's) with a screenshot under
 * target/screens/. At the end it lists the files the app wrote under its VidMagic folder and copies
 * them to target/device/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Launcher {
    private static final int MAX_STEPS = 60;
    private static final long TAP_WAIT_MILLIS = 60_000;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private static Object answered;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreHost.install();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (String path : System.getProperty("media", "").split(",")) {
            if (!path.isEmpty()) {
                File copy = new File(camera, new File(path).getName());
                camera.mkdirs();
                Files.copy(Paths.get(path), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                TestMedia.register(copy);
                System.out.println("launcher: on the device: " + copy);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("tap", "").split(",")));
        taps.removeIf(String::isEmpty);
        stack.push(start(main));
        for (int step = 0; step < MAX_STEPS && !stack.isEmpty(); step++) {
            Activity activity = stack.peek().get();
            idle();
            grantRequestedPermissions(activity);
            if (activity.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    System.out.println("launcher: back to " + stack.peek().get().getClass().getSimpleName());
                    stack.peek().restart().resume();
                }
                continue;
            }
            show(activity);
            Intent next = nextStarted(app);
            if (next == null && !taps.isEmpty()) {
                if (!tapWhenShown(activity, taps.peek())) {
                    System.out.println("launcher: nothing shows \"" + taps.peek() + "\"");
                    break;
                }
                taps.pop();
                idle();
                grantRequestedPermissions(activity);
                next = nextStarted(app);
                if (next == null) {
                    // The tap stays on this screen (a row, a radio, a dialog): show it again.
                    continue;
                }
            }
            if (next == null) {
                if (activity.isFinishing()) {
                    continue;
                }
                break;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("launcher: the app asks the system for " + next);
                Intent send = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next;
                List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
                for (Uri uri : streams == null ? List.<Uri>of() : streams) {
                    // What a receiving app would read: the file behind each shared uri.
                    try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                        System.out.println("  shared: " + uri + " (" + in.readAllBytes().length + " bytes)");
                    }
                }
                break;
            }
            ActivityController<? extends Activity> below = stack.pop();
            below.pause().stop();
            if (below.get().isFinishing()) {
                below.destroy();
            } else {
                stack.push(below);
            }
            stack.push(start(next));
        }
        System.out.println(stack.isEmpty() ? "launcher: the app has closed" : "launcher: done");
        copyWritten(MyUtility.getAppDirectory("VidMagic"), new File("target/device"));
    }

    /** Lists each file the app wrote under the folder (path in the app's storage, size) and copies it to the target. */
    private static void copyWritten(File folder, File target) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            File copy = new File(target, file.getName());
            if (file.isDirectory()) {
                copyWritten(file, copy);
            } else {
                String path = Environment.getExternalStorageDirectory().toPath().relativize(file.toPath()).toString();
                System.out.println("written: " + path + " (" + file.length() + " bytes) -> " + copy);
                target.mkdirs();
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Taps the text once it shows, waiting for it (an export still running) up to a minute of real
     * time while the app runs; a screen that comes only after waiting is shown before the tap.
     */
    private boolean tapWhenShown(Activity activity, String text) throws Exception {
        if (tap(activity, text)) {
            return true;
        }
        long deadline = System.currentTimeMillis() + TAP_WAIT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            if (find(root(activity), text) != null) {
                show(activity);
                return tap(activity, text);
            }
        }
        return false;
    }

    /** The shown dialog's window, or else the activity's: where a user's tap lands. */
    private static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The next activity the app started, past the system's own permission dialog (answered above). */
    private static Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher: starting " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Four seconds of the app's time, in short steps that let its worker threads post back. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Grants what the activity asked for, as a user tapping "Allow", and hands the answer back. */
    private static void grantRequestedPermissions(Activity activity) throws InterruptedException {
        var request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        answered = request;
        System.out.println("launcher: granted " + Arrays.toString(request.requestedPermissions));
        idle();
    }

    private boolean tap(Activity activity, String text) {
        View view = find(root(activity), text);
        if (view == null) {
            return false;
        }
        System.out.println("launcher: tapping \"" + text + "\"");
        // A text below the fold is scrolled into sight first, as a user does.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // A finger's touch at the text's centre, handled by whatever view takes it there.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  [dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            // The dialog's window over a dimmed screen: at the bottom for a bottom sheet, else centred.
            View window = dialog.getWindow().getDecorView();
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, bottom ? root.getHeight() - window.getHeight() : (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

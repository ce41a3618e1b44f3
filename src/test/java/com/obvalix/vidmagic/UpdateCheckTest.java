/*
 * Tests the main screen's update check, changelog dialog and token upload against a local
 * BackendServer. The server is started on the port named in server_url and serves the releases
 * file that each test writes. setUp stores the preferences the main screen expects. Each test then
 * builds MainActivity and uses waitFor to pump the main looper until the worker thread's answer
 * has taken effect. Tests that never start the server see the request fail, and tearDown stops any
 * server that was started so the port is free for the next test.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/**
 * J4 update check and changelog, J5 messaging token upload: the main screen against the backend
 * stand-in started on the server_url port.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null when a test never starts a server, which is why tearDown checks it.
     */
    private BackendServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE; "sp" is the preferences file that the activity reads and
        // writes.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0);
        // What the splash writes before the main screen opens.
        prefs.edit().putString("sp_auto_check_update", "1").putString("sp_fcm_updates", "0")
                .putString("sp_path", tmp.newFolder("VidMagic").getPath()).commit();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the backend on server_url's port, waiting a bounded time if another run holds it. */
    private void startServer(String releases) throws Exception {
        // TemporaryFolder.newFile throws if the name already exists, so startServer may run only
        // once per test.
        File file = tmp.newFile("releases.txt");
        Files.write(file.toPath(), releases.getBytes(StandardCharsets.UTF_8));
        // The regex keeps the digits after the last colon, with an optional trailing slash, so a
        // value ending in ":8080/" gives 8080. A URL without a port leaves the string unchanged,
        // and parseInt then throws.
        int port = Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.server_url).replaceAll(".*:(\\d+)/?$", "$1"));
        // While another run holds the port, startServer retries every 200 ms and fails with "port
        // … stays busy" once 20 s have passed.
        long deadline = System.currentTimeMillis() + 20000;
        while (server == null) {
            try {
                // Each attempt gets its own data folder named by nanoTime, because newFolder
                // throws on a name it has already made.
                server = BackendServer.start(port, file, tmp.newFolder("data-" + System.nanoTime()));
            } catch (BindException e) {
                assertTrue("port " + port + " stays busy", System.currentTimeMillis() < deadline);
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds; requests answer on a worker thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 5 s. Each round runs the main looper's pending tasks, which
        // delivers results posted from the request thread, and then sleeps 10 ms to give that
        // thread time.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void newerReleaseBlinksAndShowsChangelog() throws Exception {
        // Each release is a line of the form version|change;change with the newest first, and the
        // # line is a comment. Release 9.9 is newer than the app's 1.0, so the icon must appear.
        startServer("# newest first\n9.9|Faster export;New GIF tool\n1.0|First release\n");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View icon = activity.findViewById(R.id.autoupdate);
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        // A non-null animation on the icon is what marks it as blinking.
        assertNotNull("blinking", icon.getAnimation());

        icon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("(v9.9)", ((TextView) dialog.findViewById(R.id.textViewVersion)).getText().toString());
        // Only the newest release's changes are listed, each one as a bullet, a tab, the text and
        // a newline; 1.0's line does not appear.
        assertEquals("\u25CF\tFaster export\n\u25CF\tNew GIF tool\n", ((TextView) dialog.findViewById(R.id.textViewChanges)).getText().toString());
        CheckBox doNotAsk = dialog.findViewById(R.id.checkBox);
        assertEquals(View.VISIBLE, doNotAsk.getVisibility());
        doNotAsk.performClick();
        // Ticking the box writes "0" at once, replacing the "1" that setUp stored.
        assertEquals("0", prefs.getString("sp_auto_check_update", ""));
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        // Later both closes the dialog and hides the update icon.
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void matchingVersionShowsNoIcon() throws Exception {
        startServer("1.0|Current\n");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting until updateList is filled proves the response was handled; without the wait,
        // GONE would hold merely because the answer had not arrived yet.
        waitFor(() -> !activity.updateList.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.autoupdate).getVisibility());
    }

    @Test
    public void noServerLogsErrorAndScreenStays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no server listening, the request fails and MainActivity logs this exact message
        // under its tag.
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> "Backend request failed.".equals(l.msg)));
        assertEquals(View.GONE, activity.findViewById(R.id.autoupdate).getVisibility());
        // The failure must not close the main screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tokenStoredAndUploaded() throws Exception {
        startServer("1.0|Current\n");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The token is first stored in sp_firebase_token and then sent, so the test waits for each
        // step in turn.
        waitFor(() -> !prefs.getString("sp_firebase_token", "").isEmpty());
        String token = prefs.getString("sp_firebase_token", "");
        // server.tokens holds each upload's form fields; the upload must carry the stored token.
        waitFor(() -> server.tokens.stream().anyMatch(form -> token.equals(form.get("token"))));
        Map<String, String> upload = server.tokens.stream().filter(form -> token.equals(form.get("token"))).findFirst().get();
        assertEquals("updateToken", upload.get("type"));
        // The version sent is the app's own, which is the same 1.0 the releases file lists as
        // current.
        assertEquals("1.0", upload.get("version"));
    }
}

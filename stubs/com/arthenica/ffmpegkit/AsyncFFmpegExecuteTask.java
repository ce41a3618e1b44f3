// Stand-in for FFmpegKit's AsyncFFmpegExecuteTask (runs Debian's ffmpeg).
package com.arthenica.ffmpegkit;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import session.CommandSession;

/**
 * Runs a session's command with the system's ffmpeg, stores the exit code as the session's return
 * code, then calls the session's complete callback.
 */
public final class AsyncFFmpegExecuteTask implements Runnable {
    public static final String FFMPEG = "/usr/bin/ffmpeg";

    public final CommandSession session;

    public AsyncFFmpegExecuteTask(CommandSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // FFmpegKit never reads the console: an existing output without -y fails instead of
        // waiting for an answer.
        command.add("-nostdin");
        for (String argument : session.arguments) {
            command.add(argument);
        }
        try {
            // Runs an external ffmpeg process; FFmpegKit runs its bundled library inside the app's
            // own process.
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                String text = output.toString();
                Log.w("ffmpeg-kit", "ffmpeg exited with " + exitCode + ": "
                        + text.substring(Math.max(0, text.length() - 2000)));
            }
            session.returnCode = new ReturnCode(exitCode);
        } catch (Exception e) {
            // The return code stays unset here; FFmpegKit marks the session failed.
            Log.e("ffmpeg-kit", "ffmpeg could not be run", e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        if (session.completeCallback != null) {
            session.completeCallback.apply(session);
        }
    }
}

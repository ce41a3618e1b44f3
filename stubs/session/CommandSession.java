// Stand-in for FFmpegKit's FFmpegSession (working replacement).
package session;

import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;

/**
 * One ffmpeg command: its arguments, the callback called when it has run, and its return code
 * once finished.
 */
public final class CommandSession {
    public final String[] arguments;
    public final FFmpegSessionCompleteCallback completeCallback;
    /** Return code, null until the run has finished (and when ffmpeg could not be started). */
    public volatile ReturnCode returnCode;

    /**
     * The log and statistics callbacks are accepted and not called; the log redirection strategy
     * is not used.
     */
    public CommandSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, Object logCallback,
            Object statisticsCallback, int logRedirectionStrategy) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }
}

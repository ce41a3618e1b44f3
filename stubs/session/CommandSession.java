// Stand-in for FFmpegKit's FFmpegSession (working replacement).
package session;

import h1.c_2;

/**
 * One ffmpeg command: its arguments, the callback called when it has run, and its return code
 * once finished.
 */
public final class CommandSession {
    public final String[] arguments;
    public final c_2 completeCallback;
    /** Return code, null until the run has finished (and when ffmpeg could not be started). */
    public volatile N0.o_2 j_2;

    /**
     * The log and statistics callbacks are accepted and not called; the log redirection strategy
     * is not used.
     */
    public CommandSession(String[] arguments, c_2 completeCallback, Object logCallback,
            Object statisticsCallback, int logRedirectionStrategy) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }
}

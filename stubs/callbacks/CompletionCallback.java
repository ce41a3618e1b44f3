// Stand-in for the FFmpegKit log callback the export passes (never called: sessions deliver no log lines).
package callbacks;

/**
 * Log callback handed to an ffmpeg session; sessions deliver no log lines to it.
 */
public final class CompletionCallback {
}

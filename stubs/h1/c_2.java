// Stand-in for FFmpegKit's FFmpegSessionCompleteCallback.
package h1;

import session.CommandSession;

/**
 * Called once a session's ffmpeg run has ended.
 */
public interface c_2 {
    void a(CommandSession session);
}

// Stand-in for FFmpegKit's FFmpegSessionCompleteCallback.
package com.arthenica.ffmpegkit;

import session.CommandSession;

/**
 * Called once a session's ffmpeg run has ended.
 */
public interface FFmpegSessionCompleteCallback {
    void apply(CommandSession session);
}

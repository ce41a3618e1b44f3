// Stand-in for FFmpegKit's ReturnCode (working replacement).
package com.arthenica.ffmpegkit;

/**
 * The exit code of a finished ffmpeg run; 0 means success.
 */
public final class ReturnCode {
    public final int value;

    public ReturnCode(int value) {
        this.value = value;
    }
}

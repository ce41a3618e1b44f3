// Stand-in for FFmpegKit's ReturnCode (working replacement).
package N0;

/**
 * The exit code of a finished ffmpeg run; 0 means success.
 */
public final class o_2 {
    public final int B;

    public o_2(int value) {
        this.B = value;
    }
}

// Stand-in for an unidentified library task run by TaskRunnable kind 6 (compile-only: library-internal code only).
package playback;

public final class PlaybackTask {
    public final void execute() {
    }
}

// Stand-in for ExoPlayer's BasePlayer.
package player;

public abstract class PlayerBase implements com.google.android.exoplayer2.Player {
    /** Seeks within the current item; command is the Player command number (5 = seek in item). */
    public abstract void seekTo(int command, long positionMs);

    /** Player.isCommandAvailable (compile-only: library-internal code only). */
    public boolean isCommandAvailable(int command) {
        return false;
    }
}

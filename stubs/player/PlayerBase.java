// Stand-in for ExoPlayer's BasePlayer.
package player;

public abstract class PlayerBase implements E2.I0_2 {
    /** Seeks within the current item; command is the Player command number (5 = seek in item). */
    public abstract void seekTo(int command, long positionMs);

    /** Player.isCommandAvailable (compile-only: library-internal code only). */
    public boolean l(int command) {
        return false;
    }
}

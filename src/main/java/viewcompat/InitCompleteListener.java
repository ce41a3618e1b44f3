/*
 * Holds one completion callback with an empty body, so calling it has no effect.
 */
package viewcompat;

/**
 * The main screen's listener for the end of the ads SDK start-up. The app waits for nothing on it,
 * so completion needs no further step.
 */
public final class InitCompleteListener {

    public final void onInitializationComplete() {
    }
}

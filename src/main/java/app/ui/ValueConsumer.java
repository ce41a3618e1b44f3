/*
 * Callback that receives one number; each implementer picks the concrete Number type it expects.
 */
package app.ui;

public interface ValueConsumer {
    void accept(Number value);
}

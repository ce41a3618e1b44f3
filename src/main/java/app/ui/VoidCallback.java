/*
 * Value-free callback whose implementers act inside onDone.
 */
package app.ui;

public interface VoidCallback {
  void onDone();
}

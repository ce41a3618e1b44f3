package app.ui;

/** Receives the new start and end values of a selected range. */
public interface RangeChangeListener {
  /**
   * SeekbarListener casts both values to Long.
   */
  void onRangeChanged(Number leftValue, Number rightValue);
}

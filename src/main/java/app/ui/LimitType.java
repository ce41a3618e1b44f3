/*
 * Two constants naming the lower and upper end of a limit.
 */
package app.ui;

public enum LimitType {
  MIN,
  MAX
}

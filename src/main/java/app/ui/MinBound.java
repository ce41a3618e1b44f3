/*
 * Single-constant enum that names only the minimum bound.
 */
package app.ui;

public enum MinBound {
  MIN,
}

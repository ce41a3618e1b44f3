/*
 * Holds three shared zero-length int arrays for code that needs empty arrays.
 */
package app.ui;

public abstract class EmptyIntArrays {
    public static final int[] emptyArrayA = new int[0];
    public static final int[] emptyArrayB = new int[0];
    public static final int[] emptyArrayC = new int[0];
}

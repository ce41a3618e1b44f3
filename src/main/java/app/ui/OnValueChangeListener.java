/*
 * Single-method callback that receives an int value when it changes.
 */
package app.ui;

public interface OnValueChangeListener
{
    void onValueChanged(int onValueChanged);
}

/*
 * Forwards touches that land outside the dialog's content area to the dialog itself, so the dialog
 * can react to an outside tap even though this listener sits on a view that receives the event
 * first. The constructor fixes the content view's left/top offset and the scaled window touch
 * slop, and onTouch uses them for every event: it builds the content bounds and re-dispatches a
 * rewritten copy of any event that falls outside them.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * Only the left and top of contentViewLocation are kept; its right and bottom are not read,
     * because the bounds use the content view's own size.
     */
    public DialogTouchListener(Dialog dialog, Rect contentViewLocation) {
        this.dialog = dialog;
        this.left = contentViewLocation.left;
        this.top = contentViewLocation.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Bounds are the content view's frame shifted by the stored offset; for example, a view at
        // (0,0) sized 300x400 with left=10 and top=20 gives (10,20)-(310,420).
        View decor = v.findViewById(android.R.id.content);
        int decorWidth = decor.getLeft() + this.left + decor.getWidth();
        int decorHeight = decor.getTop() + this.top + decor.getHeight();
        RectF decorBounds = new RectF((float) (decor.getLeft() + this.left), (float) (decor.getTop() + this.top), (float) decorWidth, (float) decorHeight);
        if (decorBounds.contains(event.getX(), event.getY())) {
            // Returning false inside the bounds leaves the event for normal dispatch to the
            // content.
            return false;
        }
        // A copy is changed, so the caller's event keeps its action and coordinates.
        MotionEvent obtain = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28 the copy becomes a DOWN at (-slop-1, -slop-1), one pixel past the slop
            // on both axes, so it lies outside the window even with the slop allowed.
            obtain.setAction(MotionEvent.ACTION_DOWN);
            obtain.setLocation((float) (-this.touchSlop - 1), (float) (-this.touchSlop - 1));
        }
        v.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}

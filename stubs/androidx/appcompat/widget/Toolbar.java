// Stand-in for AppCompat Toolbar (working replacement: a bar laying its child views out start to end; mMenuView and o0 are library-internal).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A horizontal bar: children are placed from the start edge in order, those with layout_gravity
 * end from the end edge, and center_horizontal ones in the middle; each is centred vertically
 * unless its gravity says top or bottom.
 */
public class Toolbar extends ViewGroup {
    /**
     * Lays its children out in one row by their layout gravity (start, end or center), centres
     * each vertically by default, and measures to the sum of their widths and the tallest height.
     * Unlike AppCompat's Toolbar, it reads no toolbar attributes and builds no title, navigation
     * button, logo or menu of its own, so only views added to it appear.
     */
    public ActionMenuView mMenuView;
    public toolbar.ExpandedItemPresenter o0;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int used = getPaddingLeft() + getPaddingRight();
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthSpec, used, heightSpec, getPaddingTop() + getPaddingBottom());
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            tallest = Math.max(tallest, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int height = tallest + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(used, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int start = getPaddingLeft();
        int end = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int gravity = lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    ? Gravity.START | Gravity.CENTER_VERTICAL : lp.gravity;
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            if (horizontal == Gravity.RIGHT) {
                left = end - lp.rightMargin - w;
                end = left - lp.leftMargin;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left = (width - w) / 2;
            } else {
                left = start + lp.leftMargin;
                start = left + w + lp.rightMargin;
            }
            int top;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    top = getPaddingTop() + lp.topMargin;
                    break;
                case Gravity.BOTTOM:
                    top = height - getPaddingBottom() - lp.bottomMargin - h;
                    break;
                default:
                    top = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - h) / 2
                            + lp.topMargin - lp.bottomMargin;
                    break;
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new FrameLayout.LayoutParams((MarginLayoutParams) p) : new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }
}

// Stand-in for AndroidX SwipeRefreshLayout (working replacement: pull-down gesture calls the listener; setRefreshing shows a spinner arc).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout around one scrolling child. Pulling down while the child is at its top, by more
 * than 64 dp, sets the refreshing state and calls the listener; while refreshing, an arc is drawn
 * at the top centre.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private final int touchSlop;
    private final float triggerDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        triggerDistance = 64 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.rgb(0x33, 0x66, 0xcc));
    }

    /** Told when the user pulls the layout down to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            invalidate();
        }
    }

    private boolean childCanScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || childCanScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return !childCanScrollUp();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The library first halves the finger travel, so it needs about twice this pull
                // before it triggers. It also calls the listener only after the spinner settles.
                // This stub compares the raw travel with 64 dp and calls the listener at once.
                boolean trigger = pulling && ev.getY() - downY > triggerDistance;
                pulling = false;
                if (trigger) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float radius = triggerDistance / 5;
            float cx = getWidth() / 2f;
            float cy = radius * 2;
            arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Draws a fixed three-quarter arc that never turns, where the library shows a spinning
            // progress circle that follows the pull.
            canvas.drawArc(arcBounds, -90, 270, false, paint);
        }
    }
}

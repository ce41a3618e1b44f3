// Stand-in for the Edmodo cropper's CropImageView (working replacement).
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * An image with a movable crop window on top. The window starts 10% inside the shown image; its
 * corners and edges can be dragged and its inside moves the whole window, always within the image.
 * The window's edges are published in {@link Edge} (view pixels).
 */
public class CropImageView extends ImageView {
    private final float density = getResources().getDisplayMetrics().density;
    private final float touchRadius = 24 * density;
    private final float minSize = 40 * density;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /** Where the image is shown, in view pixels. */
    private final RectF imageRect = new RectF();
    private boolean fixedAspectRatio;
    private boolean windowReady;
    /** Edges being dragged (both null and moving set: the whole window moves). */
    private Edge dragX;
    private Edge dragY;
    private boolean moving;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0x80FFFFFF);
        guidePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
        shadePaint.setColor(0x99000000);
    }

    /** With a fixed aspect ratio the window stays square. */
    public void setFixedAspectRatio(boolean fixed) {
        // The Edmodo view keeps the ratio given to setAspectRatio, which is 1:1 by default; this
        // view has no such setter, so a fixed ratio always means a square.
        fixedAspectRatio = fixed;
        windowReady = false;
        initWindow();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        windowReady = false;
        initWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            windowReady = false;
        }
        initWindow();
    }

    /** Places the window 10% inside the shown image once the view has a size and an image. */
    private void initWindow() {
        Drawable drawable = getDrawable();
        if (windowReady || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        float insetX = imageRect.width() * 0.1f;
        float insetY = imageRect.height() * 0.1f;
        if (fixedAspectRatio) {
            insetX = insetY = Math.max(insetX, insetY);
            float side = Math.min(imageRect.width(), imageRect.height()) - 2 * insetX;
            Edge.LEFT.A = imageRect.centerX() - side / 2;
            Edge.RIGHT.A = imageRect.centerX() + side / 2;
            Edge.TOP.A = imageRect.centerY() - side / 2;
            Edge.BOTTOM.A = imageRect.centerY() + side / 2;
        } else {
            Edge.LEFT.A = imageRect.left + insetX;
            Edge.RIGHT.A = imageRect.right - insetX;
            Edge.TOP.A = imageRect.top + insetY;
            Edge.BOTTOM.A = imageRect.bottom - insetY;
        }
        windowReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!windowReady) {
            return;
        }
        float left = Edge.LEFT.A;
        float top = Edge.TOP.A;
        float right = Edge.RIGHT.A;
        float bottom = Edge.BOTTOM.A;
        // Shade the image outside the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shadePaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, imageRect.right, bottom, shadePaint);
        // Rule-of-thirds guides, border and corner marks.
        float thirdX = (right - left) / 3;
        float thirdY = (bottom - top) / 3;
        for (int line = 1; line <= 2; line++) {
            canvas.drawLine(left + line * thirdX, top, left + line * thirdX, bottom, guidePaint);
            canvas.drawLine(left, top + line * thirdY, right, top + line * thirdY, guidePaint);
        }
        canvas.drawRect(left, top, right, bottom, borderPaint);
        float mark = 16 * density;
        canvas.drawLine(left, top, left + mark, top, cornerPaint);
        canvas.drawLine(left, top, left, top + mark, cornerPaint);
        canvas.drawLine(right, top, right - mark, top, cornerPaint);
        canvas.drawLine(right, top, right, top + mark, cornerPaint);
        canvas.drawLine(left, bottom, left + mark, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - mark, cornerPaint);
        canvas.drawLine(right, bottom, right - mark, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - mark, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !windowReady) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pick(x, y)) {
                    return false;
                }
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragX = null;
                dragY = null;
                moving = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /** Chooses what a touch at (x, y) drags: edges near it, else the whole window if inside. */
    private boolean pick(float x, float y) {
        boolean nearY = y > Edge.TOP.A - touchRadius && y < Edge.BOTTOM.A + touchRadius;
        boolean nearX = x > Edge.LEFT.A - touchRadius && x < Edge.RIGHT.A + touchRadius;
        dragX = !nearY ? null : Math.abs(x - Edge.LEFT.A) <= touchRadius ? Edge.LEFT
                : Math.abs(x - Edge.RIGHT.A) <= touchRadius ? Edge.RIGHT : null;
        dragY = !nearX ? null : Math.abs(y - Edge.TOP.A) <= touchRadius ? Edge.TOP
                : Math.abs(y - Edge.BOTTOM.A) <= touchRadius ? Edge.BOTTOM : null;
        moving = dragX == null && dragY == null
                && x > Edge.LEFT.A && x < Edge.RIGHT.A && y > Edge.TOP.A && y < Edge.BOTTOM.A;
        return dragX != null || dragY != null || moving;
    }

    private void drag(float dx, float dy) {
        if (moving) {
            dx = Math.max(imageRect.left - Edge.LEFT.A, Math.min(imageRect.right - Edge.RIGHT.A, dx));
            dy = Math.max(imageRect.top - Edge.TOP.A, Math.min(imageRect.bottom - Edge.BOTTOM.A, dy));
            Edge.LEFT.A += dx;
            Edge.RIGHT.A += dx;
            Edge.TOP.A += dy;
            Edge.BOTTOM.A += dy;
            return;
        }
        if (dragX == Edge.LEFT) {
            Edge.LEFT.A = Math.max(imageRect.left, Math.min(Edge.RIGHT.A - minSize, Edge.LEFT.A + dx));
        } else if (dragX == Edge.RIGHT) {
            Edge.RIGHT.A = Math.min(imageRect.right, Math.max(Edge.LEFT.A + minSize, Edge.RIGHT.A + dx));
        }
        if (dragY == Edge.TOP) {
            Edge.TOP.A = Math.max(imageRect.top, Math.min(Edge.BOTTOM.A - minSize, Edge.TOP.A + dy));
        } else if (dragY == Edge.BOTTOM) {
            Edge.BOTTOM.A = Math.min(imageRect.bottom, Math.max(Edge.TOP.A + minSize, Edge.BOTTOM.A + dy));
        }
        if (fixedAspectRatio) {
            keepSquare();
        }
    }

    /** Makes the window square again after a drag, shrinking the side that grew too far. */
    private void keepSquare() {
        float side = Math.min(Edge.RIGHT.A - Edge.LEFT.A, Edge.BOTTOM.A - Edge.TOP.A);
        if (dragX == Edge.LEFT) {
            Edge.LEFT.A = Edge.RIGHT.A - side;
        } else {
            Edge.RIGHT.A = Edge.LEFT.A + side;
        }
        if (dragY == Edge.TOP) {
            Edge.TOP.A = Edge.BOTTOM.A - side;
        } else {
            Edge.BOTTOM.A = Edge.TOP.A + side;
        }
    }
}

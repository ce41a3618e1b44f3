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

import L1.a_2;

/**
 * An image with a movable crop window on top. The window starts 10% inside the shown image; its
 * corners and edges can be dragged and its inside moves the whole window, always within the image.
 * The window's edges are published in {@link a_2} (view pixels).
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
    private a_2 dragX;
    private a_2 dragY;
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
            a_2.LEFT.A = imageRect.centerX() - side / 2;
            a_2.RIGHT.A = imageRect.centerX() + side / 2;
            a_2.TOP.A = imageRect.centerY() - side / 2;
            a_2.BOTTOM.A = imageRect.centerY() + side / 2;
        } else {
            a_2.LEFT.A = imageRect.left + insetX;
            a_2.RIGHT.A = imageRect.right - insetX;
            a_2.TOP.A = imageRect.top + insetY;
            a_2.BOTTOM.A = imageRect.bottom - insetY;
        }
        windowReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!windowReady) {
            return;
        }
        float left = a_2.LEFT.A;
        float top = a_2.TOP.A;
        float right = a_2.RIGHT.A;
        float bottom = a_2.BOTTOM.A;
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
        boolean nearY = y > a_2.TOP.A - touchRadius && y < a_2.BOTTOM.A + touchRadius;
        boolean nearX = x > a_2.LEFT.A - touchRadius && x < a_2.RIGHT.A + touchRadius;
        dragX = !nearY ? null : Math.abs(x - a_2.LEFT.A) <= touchRadius ? a_2.LEFT
                : Math.abs(x - a_2.RIGHT.A) <= touchRadius ? a_2.RIGHT : null;
        dragY = !nearX ? null : Math.abs(y - a_2.TOP.A) <= touchRadius ? a_2.TOP
                : Math.abs(y - a_2.BOTTOM.A) <= touchRadius ? a_2.BOTTOM : null;
        moving = dragX == null && dragY == null
                && x > a_2.LEFT.A && x < a_2.RIGHT.A && y > a_2.TOP.A && y < a_2.BOTTOM.A;
        return dragX != null || dragY != null || moving;
    }

    private void drag(float dx, float dy) {
        if (moving) {
            dx = Math.max(imageRect.left - a_2.LEFT.A, Math.min(imageRect.right - a_2.RIGHT.A, dx));
            dy = Math.max(imageRect.top - a_2.TOP.A, Math.min(imageRect.bottom - a_2.BOTTOM.A, dy));
            a_2.LEFT.A += dx;
            a_2.RIGHT.A += dx;
            a_2.TOP.A += dy;
            a_2.BOTTOM.A += dy;
            return;
        }
        if (dragX == a_2.LEFT) {
            a_2.LEFT.A = Math.max(imageRect.left, Math.min(a_2.RIGHT.A - minSize, a_2.LEFT.A + dx));
        } else if (dragX == a_2.RIGHT) {
            a_2.RIGHT.A = Math.min(imageRect.right, Math.max(a_2.LEFT.A + minSize, a_2.RIGHT.A + dx));
        }
        if (dragY == a_2.TOP) {
            a_2.TOP.A = Math.max(imageRect.top, Math.min(a_2.BOTTOM.A - minSize, a_2.TOP.A + dy));
        } else if (dragY == a_2.BOTTOM) {
            a_2.BOTTOM.A = Math.min(imageRect.bottom, Math.max(a_2.TOP.A + minSize, a_2.BOTTOM.A + dy));
        }
        if (fixedAspectRatio) {
            keepSquare();
        }
    }

    /** Makes the window square again after a drag, shrinking the side that grew too far. */
    private void keepSquare() {
        float side = Math.min(a_2.RIGHT.A - a_2.LEFT.A, a_2.BOTTOM.A - a_2.TOP.A);
        if (dragX == a_2.LEFT) {
            a_2.LEFT.A = a_2.RIGHT.A - side;
        } else {
            a_2.RIGHT.A = a_2.LEFT.A + side;
        }
        if (dragY == a_2.TOP) {
            a_2.TOP.A = a_2.BOTTOM.A - side;
        } else {
            a_2.BOTTOM.A = a_2.TOP.A + side;
        }
    }
}

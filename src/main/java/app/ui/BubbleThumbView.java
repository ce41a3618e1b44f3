/*
 * Custom view that draws the seek bar's value bubble: a circle of the seek bar's bubbleRadius with
 * a pointed tail below it, filled with bubbleColor, and the current text centred in the circle.
 * onMeasure sizes the view to a square three radii wide and sets the arc bounds that onDraw
 * reuses, so a measure pass must come before drawing. setText redraws only when the text actually
 * changes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.obvalix.vidmagic.BubbleSeekBar;

public final class BubbleThumbView extends View
{
    public final BubbleSeekBar seekBar;
    public String text;
    public final Path path;
    public final Paint paint;
    public final RectF arcBounds;
    public final Rect textBounds;

    public BubbleThumbView(BubbleSeekBar seekBar, Context context)
    {
        super(context, null, 0);

        this.text = "";
        this.seekBar = seekBar;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.path = new Path();
        this.arcBounds = new RectF();
        this.textBounds = new Rect();
    }

    public final void setText(String text)
    {
        if (text != null && !this.text.equals(text))
        {
            this.text = text;
            this.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        this.path.reset();
        float centerX = this.getMeasuredWidth() / 2.0F;
        // The tail tip sits a third of a radius above the bottom edge. With radius 30 on a
        // 90-pixel view, tipY is 80.
        float tipY = this.getMeasuredHeight() - this.seekBar.bubbleRadius / 3.0F;
        this.path.moveTo(centerX, tipY);
        // leftX is where the circle meets the tail on the left, √3/2 of a radius left of centre,
        // which is the cosine of 30 degrees. With radius 30 and width 90, leftX is about 45 - 26 =
        // 19, and joinY is 1.5 radii down, which is 45.
        float leftX = (float) (this.getMeasuredWidth() / 2.0F - Math.sqrt(3.0d) / 2.0 * this.seekBar.bubbleRadius);
        float joinY = this.seekBar.bubbleRadius * 1.5F;
        this.path.quadTo(leftX - BubbleUtils.dpToPx(2), joinY - BubbleUtils.dpToPx(2), leftX, joinY);
        // The arc starts at 150 degrees, lower left, which is exactly the point (leftX, joinY). It
        // sweeps 240 degrees clockwise over the top to 30 degrees, lower right, leaving the bottom
        // 120 degrees open for the tail.
        this.path.arcTo(this.arcBounds, 150.0F, 240.0F);
        // This mirrors the left curve. Its control point is 2 dp right of and 2 dp above the right
        // join, and the curve ends back at the tip so the path closes cleanly.
        this.path.quadTo((float) (Math.sqrt(3.0d) / 2.0 * this.seekBar.bubbleRadius + this.getMeasuredWidth() / 2.0F) +
                BubbleUtils.dpToPx(2), joinY - BubbleUtils.dpToPx(2), centerX, tipY);
        this.path.close();

        this.paint.setColor(this.seekBar.bubbleColor);
        canvas.drawPath(this.path, this.paint);

        this.paint.setTextSize(this.seekBar.bubbleTextSize);
        this.paint.setColor(this.seekBar.bubbleTextColor);
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);

        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        // The baseline places the text's vertical middle on the circle centre, one radius down.
        // For example, ascent -30, descent 8 and radius 30 give 19 + 30 - 8 = 41.
        float dy = (metrics.descent - metrics.ascent) / 2.0F + (float) this.seekBar.bubbleRadius - metrics.descent;
        canvas.drawText(this.text, this.getMeasuredWidth() / 2.0F, dy, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This replaces whatever super.onMeasure chose, so parent measure specs have no effect on
        // the size. The arc bounds form a square two radii wide, centred horizontally at the top.
        this.setMeasuredDimension(this.seekBar.bubbleRadius * 3, this.seekBar.bubbleRadius * 3);
        float left = this.getMeasuredWidth() / 2.0F - this.seekBar.bubbleRadius;
        float right = this.getMeasuredWidth() / 2.0F + this.seekBar.bubbleRadius;
        this.arcBounds.set(left, 0.0F, right, (float) (this.seekBar.bubbleRadius * 2));
    }
}

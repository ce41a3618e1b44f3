// Stand-in for AppCompat's AppCompatImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view, inflated from layouts. */
public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

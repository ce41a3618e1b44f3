// Stand-in for AndroidX's CardView.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame holding its children as one card, inflated from layouts. */
public class CardView extends FrameLayout {
    /**
     * A plain FrameLayout: no rounded corners, elevation shadow or card background, unlike
     * AndroidX's CardView.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

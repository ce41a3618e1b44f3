// Stand-in for RecyclerView's FastScroller (compile-only: library-internal code only).
package scroll;

import android.animation.ValueAnimator;

public class ScrollbarAnimator {
    public int animationState;
    public ValueAnimator showHideAnimator;
}

// Stand-in for AndroidX ViewPager.OnPageChangeListener (obfuscated K0.f).
package K0;

/** Told which page of a pager.SwipePager became the current one. */
public interface f {
    default void onPageSelected(int position) {
    }
}

// Stand-in for AndroidX's LiveData (compile-only: library-internal code only).
package androidx.lifecycle;

public class z_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public void e(Object value) {
    }
}

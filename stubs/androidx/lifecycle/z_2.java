// Stand-in for AndroidX's LiveData (compile-only: library-internal code only).
package androidx.lifecycle;

public class z_2 {
    public static Object k;
    public Object a;
    public Object f;

    public void e(Object value) {
    }
}

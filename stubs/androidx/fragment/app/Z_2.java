// Stand-in for an AndroidX Fragment internal listener target (compile-only: library-internal code only).
package androidx.fragment.app;

public class Z_2 {
    public void a() {
    }
}

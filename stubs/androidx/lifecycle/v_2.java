// Stand-in for an AndroidX lifecycle static helper (compile-only: library-internal code only).
package androidx.lifecycle;

public class v_2 {
    public static void A(Object value) {
    }
}

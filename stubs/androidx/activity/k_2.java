// Stand-in for AndroidX's ComponentActivity (compile-only: library-internal code only).
package androidx.activity;

public class k_2 {
    public Object K;

    public static void f(k_2 activity) {
    }
}

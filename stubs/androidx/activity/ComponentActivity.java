// Stand-in for AndroidX's ComponentActivity (compile-only: library-internal code only).
package androidx.activity;

public class ComponentActivity {
    public Object K;

    /** The back dispatcher's fallback: the platform back press of the activity. */
    public static void f(ComponentActivity activity) {
    }
}

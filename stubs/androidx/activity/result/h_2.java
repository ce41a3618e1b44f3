// Stand-in for AndroidX's ActivityResultRegistryOwner (compile-only: library-internal code only).
package androidx.activity.result;

public interface h_2 {
}

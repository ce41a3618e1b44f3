// Stand-in for ExoPlayer's Player interface (compile-only: library-internal code only).
package E2;

public interface I0_2 {
}

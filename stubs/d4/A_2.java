// Stand-in for the play-services Preconditions main-thread check used by ads mediation (compile-only).
package d4;

public final class A_2 {

    public static void d(String message) {
    }
}

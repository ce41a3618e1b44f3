// Stand-in for Firebase Analytics measurement's service host (compile-only: library-internal code only).
package measurement;

public final class ServiceHost {
}

// Stand-in for play-services-base's Feature (compile-only: library-internal code only).
package features;

public final class Feature {
}

// Stand-in for Firebase components' Provider (compile-only: library-internal code only).
package inject;

public final class LazyProvider {
    public final Object get() {
        return null;
    }
}

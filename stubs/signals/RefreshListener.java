// Stand-in for an AndroidX fragment-internal listener (compile-only: library-internal code only).
package signals;

public interface RefreshListener {
    void refresh();
}

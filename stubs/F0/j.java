// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener (obfuscated F0.j; c() = onRefresh).
package F0;

/** Told when the user pulls a SwipeRefreshLayout down to refresh. */
public interface j {
    void c();
}

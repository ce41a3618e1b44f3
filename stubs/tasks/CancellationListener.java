// Stand-in for Play services Tasks' OnCanceled completion listener (compile-only: library-internal code only).
package tasks;

public final class CancellationListener {
    public Object lock;
    public Object callback;
}

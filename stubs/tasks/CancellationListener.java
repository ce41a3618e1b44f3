// Stand-in for Play services Tasks' OnCanceled completion listener (compile-only: library-internal code only).
package tasks;

public final class CancellationListener {
    public final Object lock = new Object();
    public Object callback;
}

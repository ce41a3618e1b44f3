// Stand-in for Play services Tasks' OnCanceledListener (compile-only: library-internal code only).
package tasks;

public interface TaskCallback {
    void onCanceled();
}

// Stand-in for Play services Tasks' queued OnCompleteListener entry (run-time: runs the listener on its executor).
package tasks;

import java.util.concurrent.Executor;

public final class CompleteListenerEntry {
    public final Executor executor;
    public final TaskCompleteListener listener;

    public CompleteListenerEntry(Executor executor, TaskCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    final void deliver(TokenTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}

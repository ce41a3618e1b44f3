// Stand-in for Play services Tasks' Task (run-time: a small working task holding a result or an exception).
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class TokenTask {
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean canceled;
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** True when the task completed with a result. */
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Delivers the queued listeners if the task has already completed. */
    public final void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    final void finish(Object value, Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
        }
        listenerQueue.flush(this);
    }

    /** Completion listeners waiting for the task; each is handed the task once. */
    public static final class ListenerQueue {
        private final List<CompleteListenerEntry> entries = new ArrayList<>();

        public final void enqueue(CompleteListenerEntry entry) {
            synchronized (entries) {
                entries.add(entry);
            }
        }

        final void flush(TokenTask task) {
            List<CompleteListenerEntry> due;
            synchronized (entries) {
                due = new ArrayList<>(entries);
                entries.clear();
            }
            for (CompleteListenerEntry entry : due) {
                entry.deliver(task);
            }
        }
    }
}

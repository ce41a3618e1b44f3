// Stand-in for Guava's ListenableFuture as WorkManager uses it (compile-only: library-internal code only).
package concurrent;

import java.util.concurrent.Executor;

public interface PendingFuture {
    void addListener(Runnable listener, Executor executor);
}

// Stand-in for WorkManager's ListenableWorker.Result.Retry (compile-only: library-internal code only).
package workruntime;

public final class RetryResult extends WorkResult {
}

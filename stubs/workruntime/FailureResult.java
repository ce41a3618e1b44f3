// Stand-in for WorkManager's ListenableWorker.Result.Failure (compile-only: library-internal code only).
package workruntime;

public final class FailureResult extends WorkResult {
}

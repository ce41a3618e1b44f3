// Stand-in for WorkManager's ListenableWorker.Result (compile-only: library-internal code only).
package workruntime;

public class WorkResult {
}

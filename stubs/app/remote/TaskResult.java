// Stand-in for play-services-base's call result holder (compile-only: library-internal code only).
package app.remote;

public final class TaskResult {
}

// Stand-in for WorkManager's WorkSpec entity (compile-only: library-internal code only).
package model;

public final class WorkSpec {
    public int state;
}

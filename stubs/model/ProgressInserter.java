// Stand-in for Room's EntityInsertionAdapter for WorkProgress (compile-only: library-internal code only).
package model;

public final class ProgressInserter {
    public final void insert(WorkProgress progress) {
    }
}

// Stand-in for Firebase datatransport's TransportScheduleCallback lambda (compile-only: library-internal code only).
package callbacks;

public final class ScheduleCallback {
    public ScheduleCallback(int id) {
    }
}

// Stand-in for Firebase Sessions' session event (compile-only: library-internal code only).
package sessions;

public final class SessionEvent {
}

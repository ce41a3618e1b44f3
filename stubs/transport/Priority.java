// Stand-in for Firebase datatransport's Priority (compile-only: library-internal code only).
package transport;

public enum Priority {
    DEFAULT
}

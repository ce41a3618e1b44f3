// Stand-in for Firebase Analytics measurement's service request info (compile-only: library-internal code only).
package measurement;

public final class RequestInfo {
}

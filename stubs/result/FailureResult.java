// Stand-in for Play services' ConnectionResult (compile-only: library-internal code only).
package result;

/** A failed connection's status code. */
public final class FailureResult {
    public FailureResult(int statusCode) {
    }
}

// Stand-in for a futures input value (compile-only).
package futures;

public final class QueryRequest {
}

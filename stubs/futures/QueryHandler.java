// Stand-in for a futures async function (compile-only).
package futures;

public interface QueryHandler {

    Object query(QueryRequest request);
}

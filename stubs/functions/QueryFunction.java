// Stand-in for a futures transform function (compile-only).
package functions;

import futures.QueryRequest;

public interface QueryFunction {

    Object apply(QueryRequest request);
}

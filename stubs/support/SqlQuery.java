// Stand-in for Room's SimpleSQLiteQuery (compile-only: library-internal code only).
package support;

public final class SqlQuery {
    public SqlQuery(String query, int argCount) {
    }
}

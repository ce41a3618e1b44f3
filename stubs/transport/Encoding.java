// Stand-in for Firebase datatransport's Encoding (compile-only: library-internal code only).
package transport;

public final class Encoding {
    public Encoding(String name) {
    }
}

// Stand-in for an analytics SDK's singleton (compile-only: library-internal code only).
package sdk;

public final class Sdk {
    public static final Sdk INSTANCE = new Sdk();
}

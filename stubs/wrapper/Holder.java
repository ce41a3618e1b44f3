// Stand-in for play-services-base's value holder (compile-only: library-internal code only).
package wrapper;

public final class Holder {
    public Object value;
}

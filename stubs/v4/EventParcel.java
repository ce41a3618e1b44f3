// Stand-in for Firebase Analytics measurement's event parcel (compile-only: library-internal code only).
package v4;

public final class EventParcel {
}

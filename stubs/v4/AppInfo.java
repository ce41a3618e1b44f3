// Stand-in for Firebase Analytics measurement's app metadata parcel (compile-only: library-internal code only).
package v4;

public final class AppInfo {
}

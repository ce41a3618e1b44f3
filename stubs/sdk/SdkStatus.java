// Stand-in for an analytics SDK's initialized flag (compile-only: library-internal code only).
package sdk;

public final class SdkStatus {
    public static boolean isInitialized() {
        return false;
    }
}

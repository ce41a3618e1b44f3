// Stand-in for Firebase Analytics measurement's flag registry (compile-only: library-internal code only).
package measurement;

public final class Flags {
    public static Flag backgroundOrder;
    public static Flag backgroundUpload;
    public static Flag triggerUriMaxAge;
}

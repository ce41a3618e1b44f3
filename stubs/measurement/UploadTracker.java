// Stand-in for Firebase Analytics measurement's upload tracker (compile-only: library-internal code only).
package measurement;

public final class UploadTracker {
    public UploadTracker(UploadService service) {
    }
}

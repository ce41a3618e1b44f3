// Stand-in for Firebase Analytics measurement's upload session (compile-only: library-internal code only).
package measurement;

public final class UploadSession {
    public UploadSession(UploadService service) {
    }

    public final void initialize() {
    }
}

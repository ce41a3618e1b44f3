// Stand-in for Firebase Analytics measurement's upload component (compile-only: library-internal code only).
package measurement;

public final class UploadComponent {
    public UploadComponent(UploadService service, int id) {
    }

    public final void initialize() {
    }
}

// Stand-in for Firebase Analytics measurement's network component (compile-only: library-internal code only).
package measurement;

public final class NetworkComponent {
    public NetworkComponent(UploadService service) {
    }

    public final void initialize() {
    }
}

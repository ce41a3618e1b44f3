// Stand-in for Firebase's FirebaseApp default instance (plain stand-in: one app per process).
package firebase;

public final class DefaultApp {
    private static DefaultApp instance;

    private DefaultApp() {
    }

    public static synchronized DefaultApp get() {
        if (instance == null) {
            instance = new DefaultApp();
        }
        return instance;
    }
}

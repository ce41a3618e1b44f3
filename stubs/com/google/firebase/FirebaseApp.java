// Stand-in for Firebase's FirebaseApp, its default instance (plain stand-in: one app per process).
package com.google.firebase;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp getInstance() {
        // Firebase throws IllegalStateException when the default app is not initialized, but this
        // stub creates one instead.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}

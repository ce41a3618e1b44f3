/*
 * Always answers false and logs a warning on each call, whatever data and signature it receives,
 * so every caller treats every purchase as unverified.
 */
package security;

import android.util.Log;

import java.io.IOException;

/**
 * Checks a purchase's signature against the app's Play public key. No key ships with this build,
 * so it refuses every purchase.
 */
public final class PurchaseVerifier {

    public static boolean verify(String signedData, String signature) throws IOException {
        Log.w("PurchaseVerifier", "No public key: purchase not verified.");
        return false;
    }
}

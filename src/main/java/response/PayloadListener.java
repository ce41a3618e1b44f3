/*
 * Callback interface that takes a backend request's reply body as one string.
 */
package response;

/**
 * Receives the text reply of a backend request, on the main thread.
 */
public interface PayloadListener {
    void onPayload(String response);
}

/*
 * Callback interface for a backend request's failure; the exception carries the cause.
 */
package response;

/**
 * Receives the failure of a backend request (no connection, HTTP error), on the main thread.
 */
public interface ErrorListener {
    void onError(Exception error);
}

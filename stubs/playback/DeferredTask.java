// Stand-in for Firebase Messaging's getToken runnable (plain stand-in: puts the local token into the TaskSource).
package playback;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

public final class DeferredTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;

    /** The id names the library lambda; this stand-in has only the token body (14). */
    public DeferredTask(FirebaseMessaging messaging, int id, TaskSource source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

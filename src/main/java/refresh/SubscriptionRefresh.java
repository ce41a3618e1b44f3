/*
 * Wraps the subscription screen in a Runnable that, when run, builds a SubscriptionTask with that
 * screen and 1 and runs it at once on the calling thread, so a caller can post or schedule it
 * instead.
 */
package refresh;

import app.ui.SubscriptionTask;

import com.obvalix.vidmagic.Subscription;

/**
 * Runs on the UI thread once the backend took a purchase update: a second later the waiting
 * header goes away (and the offline panel shows when there is no network).
 */
public final class SubscriptionRefresh implements Runnable {
    public final Subscription subscription;

    public SubscriptionRefresh(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void run() {
        new SubscriptionTask(subscription, 1).run();
    }
}

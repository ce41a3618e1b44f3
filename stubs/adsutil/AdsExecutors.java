// Stand-in for the Mobile Ads executors: each task runs on a thread of its own.
package adsutil;

import java.util.concurrent.Executor;

public final class AdsExecutors {
    public static final Executor background = task -> new Thread(task, "ads-background").start();
    public static final Executor worker = task -> new Thread(task, "ads-worker").start();
}

/*
 * Runs one of many unrelated background or UI-thread jobs against the object held in target,
 * choosing the job by the integer taskId fixed at construction. run() casts target to the type its
 * branch expects, so the id and the target must be paired correctly before the task is posted or
 * started. The typed constructors set both at once, while the int-only constructor leaves target
 * null until a caller assigns it. Some branches schedule further runs through a Handler to form
 * periodic refresh loops. collectInvalidatedTableIds serves the table-invalidation branch and
 * needs target to be a TableChangeTracker.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import appset.AppSetIdStore;
import cache.ResourceReference;
import util.Checks;
import client.ConnectionRequest;
import client.PendingResult;
import client.Result;
import client.Results;
import client.UploadRunner;
import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.RotateVideo;
import com.obvalix.vidmagic.SlowVideo;
import com.obvalix.vidmagic.SplitVideo;
import com.obvalix.vidmagic.TrimVideo;
import com.obvalix.vidmagic.VideoFullscreen;
import com.google.android.gms.internal.ads.Gm;
import connection.ConnectionManager;
import connection.ConnectionOwner;
import connection.ConnectionTracker;
import loader.ExtractorHolder;
import loading.StreamExtractor;
import measurement.AppUtils;
import measurement.BackgroundEvent;
import measurement.Config;
import measurement.ConnectorTask;
import measurement.Flag;
import measurement.Flags;
import measurement.LifecycleManager;
import measurement.LocalStore;
import measurement.Logger;
import measurement.LongPreference;
import measurement.MeasurementHost;
import measurement.NetworkComponent;
import measurement.RequestInfo;
import measurement.ScheduledTask;
import measurement.ServiceBridge;
import measurement.ServiceConnector;
import measurement.ServiceHost;
import measurement.ServiceTask;
import measurement.UploadComponent;
import measurement.UploadPreferences;
import measurement.UploadService;
import measurement.UploadSession;
import measurement.UploadTracker;
import media.SampleBuffer;
import media.StreamLoader;
import result.FailureResult;
import storage.Database;
import room.ObserverWrapper;
import room.TableChangeTracker;
import scroll.ScrollbarAnimator;
import service.RemoteClient;
import session.SessionHandle;
import sqlite.DatabaseWrapper;
import support.ReferenceCleaner;
import support.SqlQuery;
import tasks.CancellationListener;
import tasks.TaskCallback;
import upload.UploadConfig;
import wakelock.TimedWakeLock;
import widget.HoverListView;
import widget.OverflowMenuPresenter;
import wrapper.Holder;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(): 0 to 24 each have their own case, and any other value reaches
     * the default cancellation branch.
     */
    public final int taskId;
    /**
     * Each branch casts this to a different type, so a target that does not match taskId throws
     * ClassCastException when that branch starts; case 7 instead unwraps a Holder and uses its
     * value.
     */
    public Object target;

    /**
     * Leaves target null, so it must be assigned before run() or collectInvalidatedTableIds() is
     * called, since those branches cast and dereference it.
     */
    public BackgroundTask(int i) {
        this.taskId = i;
    }

    // Reads the ids of tables flagged as invalidated and resets the flags when any were found.
    public HashSet collectInvalidatedTableIds() {
        HashSet hashSet = new HashSet();
        // The id is read from column 0 of each matching row, the HashSet collapses repeated ids,
        // and the finally closes the cursor even when a read throws.
        Cursor cursor = ((TableChangeTracker) this.target).database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0));
        try {
            while (cursor.moveToNext()) {
                hashSet.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        // The reset statement runs only when at least one id was found, so a pass with nothing
        // invalidated performs no write.
        if (!hashSet.isEmpty()) {
            ((TableChangeTracker) this.target).resetStatement.execute();
        }
        return hashSet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            // Cases 0 to 3 run the same loop for the rotate, slow, split and trim screens.
            // getCurrentPosition() divided by 1000 moves the seekbar while isPlaying() is true and the
            // value stays within the range end; past the end, setPlayWhenReady(false) is called
            // instead. The repost in finally keeps the one-second loop alive after every return or
            // exception.
            case 0:
                RotateVideo rotateVideo = (RotateVideo) this.target;
                try {
                    // getCurrentPosition() is in milliseconds and integer division truncates to
                    // whole seconds, e.g. 65432 becomes 65; this is the value compared with
                    // endPosition and placed on the seekbar.
                    rotateVideo.playbackPosition = rotateVideo.player.getCurrentPosition() / 1000;
                    if (rotateVideo.player.isPlaying()) {
                        long j = rotateVideo.playbackPosition;
                        if (j <= rotateVideo.endPosition) {
                            CrystalSeekbar rotateSeekbar = rotateVideo.positionSeekbar;
                            rotateSeekbar.minStartValue = (int) j;
                            rotateSeekbar.apply();
                        } else {
                            rotateVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    rotateVideo.handler.postDelayed(rotateVideo.updateRunnable, 1000L);
                }
            case 1:
                SlowVideo slowVideo = (SlowVideo) this.target;
                try {
                    slowVideo.playbackPosition = slowVideo.player.getCurrentPosition() / 1000;
                    if (slowVideo.player.isPlaying()) {
                        long j2 = slowVideo.playbackPosition;
                        if (j2 <= slowVideo.endPosition) {
                            CrystalSeekbar slowSeekbar = slowVideo.positionSeekbar;
                            slowSeekbar.minStartValue = (int) j2;
                            slowSeekbar.apply();
                            return;
                        } else {
                            slowVideo.player.setPlayWhenReady(false);
                            return;
                        }
                    }
                    return;
                } finally {
                    slowVideo.handler.postDelayed(slowVideo.updateRunnable, 1000L);
                }
            case 2:
                SplitVideo splitVideo = (SplitVideo) this.target;
                try {
                    splitVideo.playbackPosition = splitVideo.player.getCurrentPosition() / 1000;
                    if (splitVideo.player.isPlaying()) {
                        long j3 = splitVideo.playbackPosition;
                        if (j3 <= splitVideo.rangeEnd) {
                            CrystalSeekbar splitSeekbar = splitVideo.seekbar;
                            splitSeekbar.minStartValue = (int) j3;
                            splitSeekbar.apply();
                            return;
                        } else {
                            splitVideo.player.setPlayWhenReady(false);
                            return;
                        }
                    }
                    return;
                } finally {
                    splitVideo.handler.postDelayed(splitVideo.updateTask, 1000L);
                }
            case 3:
                TrimVideo trimVideo = (TrimVideo) this.target;
                try {
                    trimVideo.playbackPosition = trimVideo.player.getCurrentPosition() / 1000;
                    if (trimVideo.player.isPlaying()) {
                        long j4 = trimVideo.playbackPosition;
                        if (j4 <= trimVideo.trimEnd) {
                            CrystalSeekbar trimSeekbar = trimVideo.seekbar;
                            trimSeekbar.minStartValue = (int) j4;
                            trimSeekbar.apply();
                            return;
                        } else {
                            trimVideo.player.setPlayWhenReady(false);
                            return;
                        }
                    }
                    return;
                } finally {
                    // On the trim screen the next tick reposts updateTask.
                    trimVideo.handler.postDelayed(trimVideo.updateTask, 1000L);
                }
            case 4:
                VideoFullscreen videoFullscreen = (VideoFullscreen) this.target;
                // Both values are in milliseconds and are formatted unchanged for the elapsed and
                // total labels.
                long duration = videoFullscreen.videoView.getDuration();
                long currentPosition = videoFullscreen.videoView.getCurrentPosition();
                videoFullscreen.elapsedLabel.setText(MyUtility.formatDurationMillis(currentPosition));
                videoFullscreen.durationLabel.setText(MyUtility.formatDurationMillis(duration));
                // Both values are truncated to whole seconds before the ratio is taken, e.g. 30500
                // ms of 120000 ms gives 30 / 120 = 0.25, so the bar is set to 25 out of 100.
                videoFullscreen.seekBar.setProgress((int) (((double) (currentPosition / 1000) / (duration / 1000)) * 100.0d));
                // Posting this same task again every 100 ms keeps the labels and the bar
                // refreshing; nothing in this branch stops the loop.
                videoFullscreen.handler.postDelayed(this, 100L);
                return;
            case 5:
                ConnectionRequest request = (ConnectionRequest) this.target;
                // The client's state is set to 0 before the timeout result is logged and handed to
                // the request, so the request completes with Results.timeout.
                request.serviceClient.setState(0);
                Result timeoutResult = Results.timeout;
                request.serviceClient.logResponse(24, 6, timeoutResult);
                request.complete(timeoutResult);
                return;
            case 6:
                ((ConnectionManager) this.target).handleConnect();
                return;
            case 7:
                RemoteClient remoteClient = ((ConnectionManager) ((Holder) this.target).value).remoteClient;
                // The disconnect reason names the concrete client class, followed by the sign-out
                // text.
                remoteClient.disconnect(remoteClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 8:
                ((ConnectionTracker) this.target).callbacks.onFailed(new FailureResult(4));
                return;
            case 9:
                throw null;
            case 10:
                com.bumptech.glide.RequestManager manager = (com.bumptech.glide.RequestManager) this.target;
                // Registers the manager as a listener on its own lifecycle, so it receives that
                // lifecycle's callbacks from this point on.
                manager.lifecycle.addListener(manager);
                return;
            case 11:
                HoverListView listView = (HoverListView) this.target;
                // Clearing the stored task reference records that no hover-resolution run is
                // pending before the drawable state is refreshed.
                listView.resolveHoverTask = null;
                listView.drawableStateChanged();
                return;
            case 12:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is requested only while a show request is pending, and the flag is
                // cleared afterwards, so a later run of this task does nothing.
                if (searchAutoComplete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.mHasPendingShowSoftInputRequest = false;
                }
                return;
            case 13:
                ActionMenuView menuView = ((Toolbar) this.target).mMenuView;
                // When the toolbar has no menu view yet, or the menu view has no presenter, the
                // overflow menu is simply not shown.
                if (menuView != null) {
                    OverflowMenuPresenter presenter = menuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                return;
            case 14:
                AppSetIdStore appSetIdStore = (AppSetIdStore) this.target;
                long j5 = AppSetIdStore.getPreferences((Context) appSetIdStore.context).getLong("app_set_id_last_used_time", -1L);
                // the app set id expires 390 days after its last use
                long j6 = j5 == -1 ? -1L : j5 + 33696000000L;
                // A stored -1 means no recorded use, so nothing is cleared; otherwise nothing
                // happens until the current time is strictly past the expiry, so a run exactly at
                // expiry still returns.
                if (j6 == -1 || System.currentTimeMillis() <= j6) {
                    return;
                }
                Context context = (Context) appSetIdStore.context;
                SharedPreferences preferences = AppSetIdStore.getPreferences(context);
                // The id and its timestamp are removed in two separate commits; a failed first
                // commit is only logged, and the second removal is still attempted.
                if (!preferences.edit().remove("app_set_id").commit()) {
                    String str2 = "Failed to clear app set ID generated for App ";
                    String valueOf = String.valueOf(context.getPackageName());
                    Log.e("AppSet", valueOf.length() != 0 ? str2.concat(valueOf) : new String(str2));
                }
                // The timestamp is removed from the "app_set_id_storage" preferences opened
                // directly, while the id was removed through getPreferences().
                if (context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    return;
                }
                String str4 = "Failed to clear app set ID last used time for App ";
                String valueOf2 = String.valueOf(context.getPackageName());
                Log.e("AppSet", valueOf2.length() != 0 ? str4.concat(valueOf2) : new String(str4));
                return;
            case 15:
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                // This case returns only when its thread is interrupted: remove() blocks until a
                // reference is enqueued, so the task must own its thread.
                while (true) {
                    try {
                        // Each reference taken from the queue is cast to ResourceReference before
                        // being passed to clear(), so the queue must hold only that type.
                        cleaner.clear((ResourceReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                    } catch (InterruptedException unused) {
                        // Restoring the interrupt flag lets code further up this thread still see
                        // the interruption after the loop ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 16:
                StreamLoader streamLoader = (StreamLoader) this.target;
                SampleBuffer[] buffers = streamLoader.buffers;
                int length = buffers.length;
                int i = 0;
                while (i < length) {
                    SampleBuffer buffer = buffers[i];
                    // Every buffer is reset, and a buffer holding a session handle releases it
                    // through its own event dispatcher and drops both the handle and its current
                    // format, so no buffer keeps a session afterwards.
                    buffer.reset(true);
                    SessionHandle handle = buffer.sessionHandle;
                    if (handle != null) {
                        handle.release(buffer.eventDispatcher);
                        buffer.sessionHandle = null;
                        buffer.currentFormat = null;
                    }
                    i++;
                }
                ExtractorHolder holder = streamLoader.extractorHolder;
                StreamExtractor extractor = (StreamExtractor) holder.extractor;
                // The extractor is released only when one exists, but the input is cleared in
                // either case, leaving the holder empty.
                if (extractor != null) {
                    extractor.release();
                    holder.extractor = null;
                }
                holder.input = null;
                return;
            case 17:
                ((UploadService) ((UploadRunner) this.target).uploadService).runUpload();
                return;
            case 18:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                Gm gm = backgroundEvent.lifecycleHandler;
                ((LifecycleManager) gm.C).checkOnWorkerThread();
                LifecycleManager lifecycleManager = (LifecycleManager) gm.C;
                lifecycleManager.logger().verbose.log("Application going to the background");
                // Both the persisted backgrounded setting and the in-memory inBackground flag are
                // set before the session timer is touched.
                lifecycleManager.settings().backgrounded.set(true);
                lifecycleManager.checkOnWorkerThread();
                lifecycleManager.inBackground = true;
                MeasurementHost host = (MeasurementHost) lifecycleManager.host;
                if (!host.config.isStandalone()) {
                    // In standalone mode the session timer is left alone; otherwise the
                    // backgroundOrder flag decides only the order of the two steps: stop the timer
                    // at the event's elapsed time and then cancel the idle task, or cancel first
                    // and then stop.
                    if (host.config.isEnabled(null, Flags.backgroundOrder)) {
                        lifecycleManager.sessionTimer.stop(backgroundEvent.elapsedMillis, false, false);
                        ((ScheduledTask) lifecycleManager.sessionTimer.idleTask).cancel();
                    } else {
                        ((ScheduledTask) lifecycleManager.sessionTimer.idleTask).cancel();
                        lifecycleManager.sessionTimer.stop(backgroundEvent.elapsedMillis, false, false);
                    }
                }
                lifecycleManager.logger().debug.logValue(backgroundEvent.timestampMillis, "Application backgrounded at: timestamp_millis");
                // The connector request is sent only when backgroundUpload is enabled (checked on
                // this host and again on the bridge's host) and the connector is either local or
                // reports a service version of at least 242600; every other path returns after the
                // timestamp is logged.
                if (host.config.isEnabled(null, Flags.backgroundUpload)) {
                    ServiceBridge bridge = lifecycleManager.serviceBridge();
                    bridge.checkOnWorkerThread();
                    bridge.checkInitialized();
                    MeasurementHost bridgeHost = (MeasurementHost) bridge.host;
                    if (bridgeHost.config.isEnabled(null, Flags.backgroundUpload)) {
                        ServiceConnector connector = bridgeHost.connector();
                        connector.checkOnWorkerThread();
                        connector.checkInitialized();
                        if (!connector.isRemote() || connector.utils().serviceVersion() >= 242600) {
                            ServiceConnector connector2 = bridgeHost.connector();
                            connector2.checkOnWorkerThread();
                            connector2.checkInitialized();
                            RequestInfo requestInfo = connector2.createRequest(true);
                            connector2.runOnConnect(new ConnectorTask(connector2, requestInfo, 1));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                UploadService uploadService = (UploadService) this.target;
                uploadService.worker().checkOnWorkerThread();
                // Components are built, initialized and stored one after another in this order,
                // each initialize() running before the component is assigned to its service field.
                uploadService.tracker = new UploadTracker(uploadService);
                LocalStore localStore = new LocalStore(uploadService);
                localStore.initialize();
                uploadService.store = localStore;
                Config config = uploadService.config();
                ServiceHost serviceHost = uploadService.serviceHost;
                Checks.checkNotNull(serviceHost);
                config.serviceHost = serviceHost;
                UploadPreferences uploadPreferences = new UploadPreferences(uploadService);
                uploadPreferences.initialize();
                uploadService.preferences = uploadPreferences;
                UploadSession uploadSession = new UploadSession(uploadService);
                uploadSession.initialize();
                uploadService.uploadSession = uploadSession;
                UploadComponent uploadComponent = new UploadComponent(uploadService, 1);
                uploadComponent.initialize();
                uploadService.uploadComponent = uploadComponent;
                NetworkComponent networkComponent = new NetworkComponent(uploadService);
                networkComponent.initialize();
                uploadService.networkComponent = networkComponent;
                uploadService.runner = new UploadRunner(uploadService);
                int num = uploadService.initializedComponents;
                int num2 = uploadService.expectedComponents;
                // A count mismatch is only logged; initialized is still set to true and startup
                // continues.
                if (num != num2) {
                    uploadService.logger().error.logValues(num, num2, "Not all upload components initialized");
                }
                uploadService.initialized = true;
                uploadService.worker().checkOnWorkerThread();
                LocalStore store2 = uploadService.store;
                // checkComponent() is applied to the store before each use.
                UploadService.checkComponent(store2);
                store2.deleteStale();
                LocalStore store3 = uploadService.store;
                UploadService.checkComponent(store3);
                store3.checkOnWorkerThread();
                store3.checkInitialized();
                if (store3.isAvailable()) {
                    Flag maxAgeFlag = Flags.triggerUriMaxAge;
                    if (((Long) maxAgeFlag.get(null)).longValue() != 0) {
                        SQLiteDatabase database = store3.database();
                        // Rows are deleted when their timestamp differs from now by more than the
                        // flag value in either direction, e.g. with a maximum age of 86400000 a
                        // row stamped two days earlier or two days later is removed; a flag value
                        // of 0 skips the purge.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAgeFlag.get(null))});
                        if (delete > 0) {
                            store3.logger().info.logValue(Integer.valueOf(delete), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A first-run time of 0 means none is stored, so the current time is recorded once
                // and later runs leave it unchanged.
                if (uploadService.preferences.firstRunTime.get() == 0) {
                    LongPreference firstRunTime = uploadService.preferences.firstRunTime;
                    uploadService.clock();
                    firstRunTime.set(System.currentTimeMillis());
                }
                // The upload starts only after every component has been assigned and the
                // stale-data cleanup above has run.
                uploadService.runUpload();
                return;
            case 20:
                MeasurementHost measurementHost = (MeasurementHost) this.target;
                AppUtils appUtils = measurementHost.appUtils;
                MeasurementHost.checkUtils(appUtils);
                appUtils.checkOnWorkerThread();
                // Only an eligibility value of 1 starts the work, running a ServiceTask with id 3
                // and the bridge as target on a new thread; any other value just logs a warning.
                if (appUtils.eligibility() == 1) {
                    ServiceBridge serviceBridge = measurementHost.serviceBridge;
                    MeasurementHost.checkBridge(serviceBridge);
                    ServiceTask serviceTask = new ServiceTask(3);
                    serviceTask.target = serviceBridge;
                    new Thread(serviceTask).start();
                    return;
                }
                Logger logger = measurementHost.logger;
                MeasurementHost.checkLogger(logger);
                logger.warn.log("registerTrigger called but app not eligible");
                return;
            case 21:
                ScrollbarAnimator scrollbarAnimator = (ScrollbarAnimator) this.target;
                int state = scrollbarAnimator.animationState;
                ValueAnimator valueAnimator = scrollbarAnimator.showHideAnimator;
                // State 1 cancels the running animator before fading out, state 2 fades out
                // directly, and any other state returns without change.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                scrollbarAnimator.animationState = 3;
                // The fade starts from the animator's current value, e.g. a bar fully shown at 1.0
                // goes to 0.0 over 500 ms, with state 3 set before it starts.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 22:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 23:
                // The read lock of the database's close lock is held across the checks and the
                // read, and the finally releases it on every path, including the early returns
                // inside the try.
                Lock lock = ((TableChangeTracker) this.target).database.closeLock.readLock();
                Set invalidatedIds = null;
                try {
                    lock.lock();
                    if (!((TableChangeTracker) this.target).ensureInitialized()) {
                        return;
                    }
                    // compareAndSet consumes the pending-refresh flag, so of several runs queued
                    // at once only one reads the table, and none does again until the flag is set
                    // back to true.
                    if (!((TableChangeTracker) this.target).pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // Nothing is read while the writable database is already inside a transaction,
                    // and by this point the flag has already been cleared.
                    if (((SQLiteDatabase) ((TableChangeTracker) this.target).database.openHelper.getWritableDatabase().database).inTransaction()) {
                        return;
                    }
                    Database databaseHolder = ((TableChangeTracker) this.target).database;
                    // With write-ahead logging the read runs inside its own transaction, marked
                    // successful after the read and always ended in the finally.
                    if (databaseHolder.writeAheadLogging) {
                        DatabaseWrapper writableDatabase = databaseHolder.openHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            invalidatedIds = collectInvalidatedTableIds();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    } else {
                        invalidatedIds = collectInvalidatedTableIds();
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    lock.unlock();
                }
                if (invalidatedIds == null || invalidatedIds.isEmpty()) {
                    return;
                }
                synchronized (((TableChangeTracker) this.target).observers) {
                    Iterator iterator = ((TableChangeTracker) this.target).observers.iterator();
                    while (iterator.hasNext()) {
                        ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).getClass();
                        throw null;
                    }
                }
                return;
            case 24:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                // All checks and releases happen under the wake lock's own monitor, so they cannot
                // interleave with other code that synchronizes on it.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.release();
                        // If a single release() leaves the lock still held, refCount is forced to
                        // 1 and releaseFully() is called to drop it completely.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.releaseFully();
                        }
                    }
                }
                return;
            default:
                // Under the listener's lock, onCanceled() is invoked only when a callback is set,
                // so a null callback makes this branch a no-op.
                synchronized (((CancellationListener) this.target).lock) {
                    TaskCallback taskCallback = (TaskCallback) ((CancellationListener) this.target).callback;
                    if (taskCallback != null) {
                        taskCallback.onCanceled();
                    }
                }
                return;
        }
    }

    /**
     * Fixes the id to 17, whose branch calls runUpload() on the runner's service.
     */
    public BackgroundTask(UploadRunner uploadRunner, boolean z) {
        this.taskId = 17;
        this.target = uploadRunner;
    }

    public BackgroundTask(ConnectionOwner connectionOwner, PendingResult pendingResult) {
        this.taskId = 9;
        this.target = pendingResult;
    }

    /**
     * Pairs any target with any id, so the caller must match the target's type to the branch for
     * that id.
     */
    public BackgroundTask(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    /**
     * Fixes the id to 19, the branch that builds and initializes the service's upload components
     * and then starts an upload.
     */
    public BackgroundTask(UploadService uploadService, UploadConfig uploadConfig) {
        this.taskId = 19;
        this.target = uploadService;
    }
}

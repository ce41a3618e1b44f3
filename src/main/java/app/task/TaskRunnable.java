/*
 * Packs several unrelated background jobs into one Runnable: a constructor records an integer kind
 * and up to four Object slots, and run switches on kind and casts each slot to the type that
 * branch expects. Kinds 0, 2 and 3 start an ad load, 1 hands two deques to a handler, 4 writes
 * worker progress inside a database transaction, 5 closes a submenu and runs a submenu item, and 6
 * to 10 work through a measurement service client. Any other kind, including the 11 set by the
 * callback constructor, builds and logs an event. Kind 6 enqueues a kind-10 TaskRunnable, so each
 * constructor's slot order must match what the receiving branch casts.
 */
package app.task;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import availability.ApiAvailability;

import dao.ProgressDao;

import future.SettableResult;

import hover.MenuHoverHandler;

import measurement.MeasurementUtils;

import menu.CascadingPopup;
import menu.MenuModel;
import menu.SubmenuInfo;

import model.ProgressInserter;
import model.WorkProgress;
import model.WorkSpec;

import progress.ProgressUpdater;

import query.ServiceCallTask;

import queue.DequeHandler;

import storage.Database;

import util.Checks;

import work.WorkData;
import work.WorkLogger;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.Dm;
import com.google.android.gms.internal.ads.Jb;
import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.L9;
import com.google.android.gms.internal.ads.Oc;
import com.google.android.gms.internal.ads.Tl;
import com.google.android.gms.internal.measurement.IBundleReceiver;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import v4.AppInfo;
import v4.CoreHolder;
import v4.EventFactory;
import v4.EventParcel;
import v4.ManagerCallback;
import v4.MeasurementCore;
import v4.MeasurementManager;
import v4.MeasurementService;
import v4.ReferenceQueryTask;
import v4.ServiceClient;

/** Runnable whose work is chosen by the kind it was built with. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; the four slots have no fixed type, so a wrong kind or slot order
     * fails with ClassCastException only when run executes.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Builds a kind-6 task; run later reads receiver from first, name from second, event from
     * third and the service from fourth.
     */
    public TaskRunnable(AppMeasurementDynamiteService service, IBundleReceiver receiver, EventParcel event, String name) {
        this.kind = 6;
        this.first = receiver;
        this.third = event;
        this.second = name;
        this.fourth = service;
    }
    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    // Same as above, but takes the owner first.
    public TaskRunnable(Object fourth, Object first, Object second, Object third, int kind, boolean sectionNumber ) {
        // The trailing boolean gives this overload a signature distinct from the five-argument
        // one; the parameter order only changes which argument lands in which slot.
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    /**
     * Builds a kind-11 task, handled by the default branch: first holds the event name, second the
     * label passed to logEvent, and third the event parameters.
     */
    public TaskRunnable(ManagerCallback callback, String label, String name, Bundle bundle) {
        this.kind = 11;
        this.second = label;
        this.first = name;
        this.third = bundle;
        this.fourth = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context0 = (Context) first;
                String s0 = (String) second;
                AdRequest request0 = (AdRequest) third;
                InterstitialAdLoadCallback callback = (InterstitialAdLoadCallback) fourth;
                try {
                    // An IllegalStateException from the load is caught and passed to
                    // Jb.a(context).b with a label naming the ad type, so it does not escape run;
                    // kinds 2 and 3 do the same.
                    new L9(context0, s0).c(request0.params, callback);
                    return;
                } catch (IllegalStateException illegalStateException0) {
                    Jb.a(context0).b("InterstitialAd.load", illegalStateException0);
                    return;
                }
            }
            case 1: {
                DequeHandler handler = (DequeHandler) first;
                Tl tl = (Tl) second;
                // The third deque is handled before the fourth, both with the same Tl value.
                handler.handle(tl, (ArrayDeque) third, "to");
                handler.handle(tl, (ArrayDeque) fourth, "of");
                return;
            }
            case 2: {
                Context context = (Context) first;
                String s = (String) second;
                AdRequest request = (AdRequest) third;
                Dm dm = (Dm) fourth;
                try {
                    new Jc(context, s).b(request.params, dm);
                    return;
                } catch (IllegalStateException illegalStateException) {
                    Jb.a(context).b("RewardedAd.load", illegalStateException);
                    return;
                }
            }
            case 3: {
                Context context2 = (Context) first;
                String s2 = (String) second;
                AdRequest request2 = (AdRequest) third;
                Dm dm2 = (Dm) fourth;
                try {
                    new Oc(context2, s2).b(request2.params, dm2);
                    return;
                } catch (IllegalStateException illegalStateException2) {
                    Jb.a(context2).b("RewardedInterstitialAd.load", illegalStateException2);
                    return;
                }
            }
            case 4: {
                SettableResult future = (SettableResult) third;
                UUID uuid = (UUID) first;
                String string = uuid.toString();
                WorkLogger logger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                WorkData data = (WorkData) second;
                logger.debug(tag, "Updating progress for " + uuid + " (" + data + ")");
                ProgressUpdater updater = (ProgressUpdater) fourth;
                WorkDatabase database = updater.database;
                // The outer transaction covers the spec lookup, the progress insert and the
                // success mark; any throw skips setTransactionSuccessful, so the outer work is not
                // committed.
                database.beginTransaction();
                try {
                    WorkSpec workSpec = database.n().getWorkSpec(string);
                    if (workSpec == null) {
                        // A missing spec is thrown here and caught below, where it is logged and
                        // passed to future.l rather than leaving run.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only state 2 takes the insert path; any other state logs the not-RUNNING
                    // warning and still reaches future.k(null).
                    if (workSpec.state == 2) {
                        WorkProgress progress = new WorkProgress(string, data);
                        ProgressDao progressDao = database.m();
                        Database daoDatabase = (Database) progressDao.database;
                        // The insert runs in its own transaction on the DAO's database, opened
                        // inside the outer one and always ended in the finally.
                        daoDatabase.assertNotSuspendingTransaction();
                        daoDatabase.beginTransaction();
                        try {
                            ((ProgressInserter) progressDao.inserter).insert(progress);
                            daoDatabase.setTransactionSuccessful();
                        } finally {
                            daoDatabase.endTransaction();
                        }
                    } else {
                        WorkLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + string + ") is not in a RUNNING state.");
                    }
                    future.k(null);
                    database.setTransactionSuccessful();
                } catch (Throwable th2) {
                    WorkLogger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", th2);
                    future.l(th2);
                } finally {
                    database.endTransaction();
                }
                return;
            }
            case 5: {
                SubmenuInfo menuInfo = (SubmenuInfo) first;
                if (menuInfo != null) {
                    MenuHoverHandler hoverHandler = (MenuHoverHandler) fourth;
                    ((CascadingPopup) hoverHandler.popup).closeImmediately = true;
                    menuInfo.menu.close(false);
                    ((CascadingPopup) hoverHandler.popup).closeImmediately = false;
                }
                MenuItem menuItem = (MenuItem) second;
                // The item action runs only for an enabled item that has a submenu; otherwise the
                // branch just returns after the close.
                if (!menuItem.isEnabled()) {
                    return;
                }
                if (!menuItem.hasSubMenu()) {
                    return;
                }
                ((MenuModel) third).performItemAction(menuItem, null, 4);
                return;
            }
            case 6: {
                ServiceClient client = ((AppMeasurementDynamiteService) fourth).A.serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                MeasurementUtils utils = client.utils();
                // Any nonzero availability status sends the receiver an empty byte array and
                // stops, so the receiver still gets a reply.
                int status = ApiAvailability.INSTANCE.checkAvailability(((MeasurementCore) utils.core).context, 12451000);
                IBundleReceiver receiver = (IBundleReceiver) first;
                if (status != 0) {
                    client.log().warn.log("Not bundling data. Service unavailable or out of date");
                    client.utils().deliverBytes(receiver, new byte[0]);
                    return;
                }
                EventParcel event = (EventParcel) third;
                String name = (String) second;
                // The six-argument constructor puts event in first, name in second, receiver in
                // third and client in fourth, the slots the kind-10 branch reads.
                client.enqueue(new TaskRunnable(client, event, name, receiver, 10, false));
                return;
            }
            case 7: {
                // The branches from here on begin with the worker-thread and initialization checks
                // before touching the client.
                ServiceClient client = ((MeasurementCore) ((CoreHolder) fourth).core).serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppInfo appInfo = client.createAppInfo(false);
                String s = (String) second;
                String s1 = (String) third;
                AtomicReference reference = (AtomicReference) first;
                // The AppInfo is created here, before enqueueing, and handed to the query task
                // with the reference and both strings.
                client.enqueue(new ReferenceQueryTask(client, reference, s, s1, appInfo));
                return;
            }
            case 8: {
                ServiceClient client = ((AppMeasurementDynamiteService) fourth).A.serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppInfo appInfo = client.createAppInfo(false);
                String s = (String) second;
                String s1 = (String) third;
                IBundleReceiver receiver = (IBundleReceiver) first;
                // Same steps as kind 7, but the result goes to an IBundleReceiver through a
                // ServiceCallTask built with variant 4.
                client.enqueue(new ServiceCallTask(client, s, s1, appInfo, receiver, 4));
                return;
            }
            case 9:
                synchronized ((AtomicReference) first) {
                    // Waiters on the reference are woken on every path.
                    try {
                        ServiceClient client = (ServiceClient) fourth;
                        MeasurementService service = client.service;
                        if (service != null) {
                            // The reference is set only when a service is connected and the call
                            // returns; on the null-service or RemoteException paths it keeps
                            // whatever value it held.
                            Checks.checkNotNull((AppInfo) second);
                            ((AtomicReference) first).set(service.getTriggerUris((Bundle) third, (AppInfo) second));
                            ((ServiceClient) fourth).markServiceActive();
                        } else {
                            client.log().error.log("Failed to get trigger URIs; not connected to service");
                        }
                    } catch (RemoteException e) {
                        ((ServiceClient) fourth).log().error.logValue(e, "Failed to get trigger URIs; remote exception");
                    } finally {
                        ((AtomicReference) first).notify();
                    }
                }
                return;
            // Runs as the second half of kind 6; bytes stays null unless bundleEvent returns, so
            // the receiver gets null when the service is missing or the call throws.
            case 10: {
                IBundleReceiver receiver = (IBundleReceiver) third;
                ServiceClient client = (ServiceClient) fourth;
                byte[] bytes = null;
                try {
                    MeasurementService service = client.service;
                    if (service != null) {
                        bytes = service.bundleEvent((EventParcel) first, (String) second);
                        client.markServiceActive();
                    } else {
                        client.log().error.log("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e) {
                    client.log().error.logValue(e, "Failed to send event to the service to bundle");
                } finally {
                    // Delivery sits in finally, so the receiver always gets exactly one reply from
                    // this branch.
                    client.utils().deliverBytes(receiver, bytes);
                }
                return;
            }
            default: {
                ManagerCallback callback = (ManagerCallback) fourth;
                EventFactory factory = callback.manager.eventFactory();
                MeasurementManager manager = callback.manager;
                manager.clock().getClass();
                // The event timestamp comes from System.currentTimeMillis, taken just before the
                // event is built.
                long currentTimeMillis = System.currentTimeMillis();
                Bundle bundle = (Bundle) third;
                // Events from this path are created with origin "auto"; checkNotNull then stops a
                // null event from reaching logEvent.
                EventParcel event = factory.createEvent((String) first, bundle, "auto", currentTimeMillis, false);
                Checks.checkNotNull(event);
                manager.logEvent(event, (String) second);
                return;
            }
        }
    }
}

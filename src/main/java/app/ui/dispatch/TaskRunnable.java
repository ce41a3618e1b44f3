/*
 * One Runnable class carries thirty separate tasks. The constructor stores an untyped target and
 * an integer kind, and run() casts the target by kind and runs that body. The bodies include the
 * bottom-sheet settle step posted by SheetSettleHelper, failure and completion notices to
 * listeners, starting content fetching, and scroll and drag state resets. Others run and delegate
 * workers, handle fragment and activity housekeeping, drive an auto-scroll loop that reposts
 * itself each frame, and run playback tickers that move a seekbar and repost themselves every
 * second. The caller must pair each kind with a target of the expected type.
 */
package app.ui.dispatch;

import adclient.AdListenerProxy;
import adclient.InitializationStub;
import adclient.LoaderStub;
import adclient.ManagerStub;

import adcontent.ContentMonitor;

import adlog.AdLog;

import adoverlay.OverlayController;

import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.z_2;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import com.obvalix.vidmagic.AudioVideo;
import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.CropVideo;
import com.obvalix.vidmagic.CrystalSeekbar;
import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.ReverseVideo;
import com.google.android.gms.internal.ads.B5_2;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.Hc;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import concurrent.PendingFuture;

import constraints.ConstraintsTracker;

import drag.DragHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import playback.PlaybackTask;

import recycler.ScrollableList;

import rpc.PendingRequest;

import workimpl.WorkRuntime;

import model.WorkSpec;

import workruntime.FailureResult;
import workruntime.RetryResult;
import work.DelegateFutureListener;
import work.WorkLogger;
import workruntime.WorkResult;

/**
 * {@link Runnable} whose {@code kind} selects which of the bodies below runs on {@code target}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the body in run(); any value not matched by a case runs the ReverseVideo ticker.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Runs on the animation frame posted by SheetSettleHelper.scheduleSettle. posted
                // is cleared first, so the reschedule below can post again instead of being
                // skipped.
                final SheetSettleHelper h = (SheetSettleHelper) target;
                h.posted = false;
                BottomSheetBehavior<?> b = (BottomSheetBehavior<?>) h.behavior;
                DragHelper d = b.M;
                // While the drag helper is still settling, the step is posted again for the next
                // frame with the same state. Once settling stops, J gets the stored state, but
                // only when L equals 2.
                if (d != null && d.continueSettling()) {
                    h.scheduleSettle(h.settleState);
                } else if (b.L == 2) {
                    b.J(h.settleState);
                }
                break;
            }
            case 1: {
                // Cases 1 and 2 report failure code 1 to a listener that may be null. If the
                // remote call fails, a warning is logged instead of the exception being thrown.
                AdListenerProxy listener = ((LoaderStub) target).loader.listener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                break;
            }
            case 2: {
                AdListenerProxy listener = ((ManagerStub) target).listener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                break;
            }
            case 3: {
                // V1 receives an empty list; a null callback is skipped, and a RemoteException is
                // logged rather than rethrown.
                E9 completionCallback = ((InitializationStub) target).callback;
                if (completionCallback != null) {
                    try {
                        completionCallback.V1(Collections.emptyList());
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onComplete event.", e);
                    }
                }
                break;
            }
            case 4: {
                // A null target passes the cast and skips the call; RemoteException is logged as
                // an error.
                Hc listener = (Hc) target;
                if (listener != null) {
                    try {
                        listener.E(1);
                    } catch (RemoteException e) {
                        AdLog.error("#007 Could not call remote method.", e);
                    }
                }
                break;
            }
            case 5: {
                ((OverlayController) target).runScheduled();
                break;
            }
            case 6: {
                PlaybackTask task = (PlaybackTask) target;
                task.execute();
                break;
            }
            case 7: {
                ContentMonitor monitor = (ContentMonitor) target;
                // Fetching starts only when the monitor is enabled, isForeground() and
                // isInteractive() are not both true, and the Boolean from G7.b.p() is true.
                if (monitor.enabled && (!monitor.isForeground() || !monitor.isInteractive()) && ((Boolean) G7.b.p()).booleanValue()) {
                    synchronized (monitor.lock) {
                        if (Looper.getMainLooper() != null) {
                            // The instance is created lazily under monitor.lock, so concurrent
                            // runs share one instance.
                            if (monitor.hashThread == null) {
                                monitor.hashThread = new B5_2();
                            }
                            B5_2 hashThread = monitor.hashThread;
                            Object obj = hashThread.C;
                            startThread:
                            {
                                // Flag A, checked and set under lock C, lets start() run at most
                                // once per instance. A second run logs and skips the start, but
                                // the info line below is still written.
                                synchronized (obj) {
                                    if (hashThread.A) {
                                        AdLog.debug("Content hash thread already started, quitting...");
                                        break startThread;
                                    }
                                    hashThread.A = true;
                                }
                                hashThread.start();
                            }
                            AdLog.info("start fetching content...");
                        }
                    }
                }
                break;
            }
            case 8: {
                ScrollableList list = (ScrollableList) target;
                // The scroll state is reset to 0 before the stop is announced.
                list.setScrollState(0);
                list.onScrollStopped();
                break;
            }
            case 9: {
                Worker worker = (Worker) target;
                try {
                    // doWork runs synchronously on whatever thread runs this task. Its result goes
                    // to F.k and any Throwable to F.l, so nothing thrown by doWork escapes run().
                    WorkResult result = worker.doWork();
                    worker.F.k(result);
                } catch (Throwable th) {
                    worker.F.l(th);
                }
                break;
            }
            case 10: {
                AutoScroller autoScroller = (AutoScroller) target;
                // Auto-scroll loop: each frame scrolls the list by an amount taken from the ramp
                // and posts itself again. It ends and clears animating once the ramp has run down
                // or shouldAnimate() is false.
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp at the current animation time with no stop
                    // time, and resets stopValue to 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollRamp ramp = autoScroller.scroller;
                        ramp.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.lastDeltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    ScrollRamp activeRamp = autoScroller.scroller;
                    // Scrolling continues while no stop time is set (stopTime <= 0) or the
                    // ramp-down period after it has not elapsed. For example, stopTime 1000 and
                    // rampDownDuration 500 keep it going through time 1500.
                    if ((activeRamp.stopTime <= 0 || currentAnimationTimeMillis2 <= activeRamp.rampDownDuration + activeRamp.stopTime) && autoScroller.shouldAnimate()) {
                        boolean z = autoScroller.needsCancel;
                        View view = autoScroller.targetView;
                        // An ACTION_CANCEL event (action 3) is delivered to the view once when
                        // needsCancel is set; the flag is cleared so later frames skip it.
                        if (z) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastDeltaTime of 0 means the ramp was never started; the reset branch
                        // above is what sets it.
                        if (activeRamp.lastDeltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis3 = AnimationUtils.currentAnimationTimeMillis();
                        float value = activeRamp.valueAt(currentAnimationTimeMillis3);
                        long j = currentAnimationTimeMillis3 - activeRamp.lastDeltaTime;
                        activeRamp.lastDeltaTime = currentAnimationTimeMillis3;
                        // The ramp value v is mapped through 4v - 4v², which is 0 at v = 0 or 1
                        // and peaks at 1 for v = 0.5, and is then scaled by the elapsed
                        // milliseconds. For example, 16 ms at v = 0.25 gives 16 × 0.75 = 12, and
                        // targetVelocity 2 then scrolls by 24.
                        float f = j * ((((-4.0f) * value) * value) + (4.0f * value));
                        // The int cast truncates toward zero, so a product below 1 in size scrolls
                        // by 0 on that frame.
                        int i = (int) (activeRamp.targetVelocity * f);
                        autoScroller.listView.scrollListBy(i);
                        // Posting this same instance again runs the loop on the next animation
                        // frame.
                        view.postOnAnimation(this);
                        break;
                    } else {
                        // With animating false the loop stops, because nothing posts this runnable
                        // again.
                        autoScroller.animating = false;
                        break;
                    }
                }
                break;
            }
            // C.G is clicked, and then jumpDrawablesToCurrentState() shows its drawable states at
            // once instead of animating them.
            case 11: {
                ((TextInputLayout) target).C.G.performClick();
                ((TextInputLayout) target).C.G.jumpDrawablesToCurrentState();
                break;
            }
            // The drag state is set back to 0 when this delayed step runs.
            case 12: {
                ((DragHelper) target).setDragState(0);
                break;
            }
            case 13: {
                // A request still unanswered when this runs fails with an IOException carrying
                // "TIMEOUT". The warning is logged only when trySetError returns true.
                IOException iOException = new IOException("TIMEOUT");
                if (((PendingRequest) target).trySetError(iOException)) {
                    Log.w("Rpc", "No response");
                }
                break;
            }
            case 14: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                String ARGUMENT_CLASS_NAME = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(ARGUMENT_CLASS_NAME)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.K, "No worker to delegate to.");
                    constraintTrackingWorker.I.k(new FailureResult());
                    break;
                } else {
                    // The factory's result is stored in J before the null check; null means no
                    // delegate was made, which also ends in failure.
                    if ((constraintTrackingWorker.J = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), ARGUMENT_CLASS_NAME, constraintTrackingWorker.F)) != null) {
                        // The work spec is looked up by this worker's id string; a missing spec
                        // fails the work.
                        WorkSpec e = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.n().getWorkSpec(constraintTrackingWorker.getId().toString());
                        if (e == null) {
                            FailureResult failure = new FailureResult();
                            constraintTrackingWorker.I.k(failure);
                            break;
                        } else {
                            ConstraintsTracker constraintsTracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                            constraintsTracker.replace(Collections.singletonList(e));
                            // Constraints are checked for this id only. If they are not all met, a
                            // retry result is set and the delegate is never started.
                            if (!constraintsTracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.K, "Constraints not met for delegate " + ARGUMENT_CLASS_NAME + ". Requesting retry.");
                                constraintTrackingWorker.I.k(new RetryResult());
                                break;
                            } else {
                                WorkLogger.get().debug(ConstraintTrackingWorker.K, "Constraints met for delegate " + ARGUMENT_CLASS_NAME);
                                try {
                                    PendingFuture startWork = constraintTrackingWorker.J.startWork();
                                    // On success nothing is set here; the listener on the
                                    // delegate's future runs on the background executor.
                                    startWork.addListener(new DelegateFutureListener(constraintTrackingWorker, startWork, 10, false), constraintTrackingWorker.getBackgroundExecutor());
                                    break;
                                } catch (Throwable th) {
                                    WorkLogger.get().debug(ConstraintTrackingWorker.K, "Delegated worker " + ARGUMENT_CLASS_NAME + " threw exception in startWork.", th);
                                    // If startWork throws, H, read under lock G, chooses between a
                                    // retry result and a failure result.
                                    synchronized (constraintTrackingWorker.G) {
                                        if (constraintTrackingWorker.H) {
                                            WorkLogger.get().debug(ConstraintTrackingWorker.K, "Constraints were unmet, Retrying.");
                                            constraintTrackingWorker.I.k(new RetryResult());
                                        } else {
                                            constraintTrackingWorker.I.k(new FailureResult());
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        WorkLogger.get().debug(ConstraintTrackingWorker.K, "No worker to delegate to.");
                        constraintTrackingWorker.I.k(new FailureResult());
                        break;
                    }
                }
            }
            case 15: {
                try {
                    // Only the two exceptions whose messages match these exact strings are
                    // swallowed; any other IllegalStateException or NullPointerException is
                    // rethrown.
                    androidx.activity.ComponentActivity.f((androidx.activity.ComponentActivity) target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;
            }
            case 16: {
                androidx.fragment.app.e_2 transition = (androidx.fragment.app.e_2) target;
                // The view transition on c is ended on b before d.d() runs.
                transition.b.endViewTransition(transition.c);
                transition.d.d();
                break;
            }
            case 17: {
                androidx.fragment.app.S_2.a(4, (ArrayList) target);
                break;
            }
            case 18: {
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) target;
                dialogFragment.y0.onDismiss(dialogFragment.G0);
                break;
            }
            case 19: {
                ((FragmentManager) target).execPendingActions(true);
                break;
            }
            case 20: {
                Object pendingValue;
                // The pending value is taken and reset to z_2.k under lock a, and e() is called
                // after the lock is released, so e() never runs while holding it.
                synchronized (((z_2) target).a) {
                    pendingValue = ((z_2) target).f;
                    ((z_2) target).f = z_2.k;
                }
                ((z_2) target).e(pendingValue);
                break;
            }
            // Cases 21 to 28 and the default share one ticker pattern. The position is converted
            // to whole seconds and, while playing, copied to the seekbar until it passes the range
            // end, where play-when-ready is turned off.
            case 21: {
                AudioVideo audioVideo = (AudioVideo) target;
                try {
                    // Integer division truncates, so for example 12,999 ms gives 12 and the
                    // seekbar moves in whole seconds.
                    audioVideo.currentPosition = audioVideo.player.getCurrentPosition() / 1000;
                    if (audioVideo.player.isPlaying()) {
                        // Within the range the seekbar follows playback; past the end setPlayWhenReady(false) is
                        // called and the seekbar is left as is.
                        if (audioVideo.currentPosition <= audioVideo.rangeEnd) {
                            CrystalSeekbar crystalSeekbar = audioVideo.seekbar;
                            crystalSeekbar.minStartValue = (int) audioVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            audioVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // The finally block reposts progressUpdater one second later on every run:
                    // after the return, when the player is paused, and even when the try block
                    // throws.
                    audioVideo.handler.postDelayed(audioVideo.progressUpdater, 1000L);
                }
            }
            case 22: {
                CompressVideo compressVideo = (CompressVideo) target;
                try {
                    // Same ticker, bounded by trimEnd instead of rangeEnd.
                    compressVideo.currentPosition = compressVideo.player.getCurrentPosition() / 1000;
                    if (compressVideo.player.isPlaying()) {
                        // The comparison is inclusive. With trimEnd 30, position 30 still moves
                        // the seekbar and 31 pauses.
                        if (compressVideo.currentPosition <= compressVideo.trimEnd) {
                            CrystalSeekbar crystalSeekbar = compressVideo.positionSeekbar;
                            crystalSeekbar.minStartValue = (int) compressVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            compressVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // Reposted through handler whatever the try block does, keeping a one-second
                    // cadence.
                    compressVideo.handler.postDelayed(compressVideo.progressRunnable, 1000L);
                }
            }
            case 23: {
                ConvertVideo convertVideo = (ConvertVideo) target;
                try {
                    // Same whole-second conversion; for example, 59,400 ms becomes 59.
                    convertVideo.currentPosition = convertVideo.player.getCurrentPosition() / 1000;
                    if (convertVideo.player.isPlaying()) {
                        if (convertVideo.currentPosition <= convertVideo.trimEnd) {
                            CrystalSeekbar crystalSeekbar = convertVideo.positionSeekbar;
                            crystalSeekbar.minStartValue = (int) convertVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            convertVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // As above, the repost happens even if getCurrentPosition throws, and the
                    // exception then propagates after it.
                    convertVideo.handler.postDelayed(convertVideo.progressRunnable, 1000L);
                }
            }
            case 24: {
                CropVideo cropVideo = (CropVideo) target;
                try {
                    cropVideo.currentPosition = cropVideo.player.getCurrentPosition() / 1000;
                    if (cropVideo.player.isPlaying()) {
                        // cropEnd is the bound here. Past it, only play-when-ready changes and the
                        // seekbar keeps its last value.
                        if (cropVideo.currentPosition <= cropVideo.cropEnd) {
                            CrystalSeekbar crystalSeekbar = cropVideo.positionSeekbar;
                            crystalSeekbar.minStartValue = (int) cropVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            cropVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // progressUpdater is posted on handler one second later.
                    cropVideo.handler.postDelayed(cropVideo.progressUpdater, 1000L);
                }
            }
            case 25: {
                FastVideo fastVideo = (FastVideo) target;
                try {
                    fastVideo.currentPosition = fastVideo.player.getCurrentPosition() / 1000;
                    if (fastVideo.player.isPlaying()) {
                        // rangeEnd bounds this screen's ticker with the same inclusive check.
                        if (fastVideo.currentPosition <= fastVideo.rangeEnd) {
                            CrystalSeekbar crystalSeekbar = fastVideo.seekbar;
                            crystalSeekbar.minStartValue = (int) fastVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            fastVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // The finally repost keeps the tick running even while the player is paused.
                    fastVideo.handler.postDelayed(fastVideo.progressUpdater, 1000L);
                }
            }
            case 26: {
                GIFVideo gifVideo = (GIFVideo) target;
                try {
                    gifVideo.currentPosition = gifVideo.player.getCurrentPosition() / 1000;
                    if (gifVideo.player.isPlaying()) {
                        // The (int) cast below narrows the seconds value stored in minStartValue.
                        if (gifVideo.currentPosition <= gifVideo.rangeEnd) {
                            CrystalSeekbar crystalSeekbar = gifVideo.seekbar;
                            crystalSeekbar.minStartValue = (int) gifVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            gifVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // Reposted on handler after one second, as with the other screens.
                    gifVideo.handler.postDelayed(gifVideo.progressUpdater, 1000L);
                }
            }
            case 27: {
                ImageVideo imageVideo = (ImageVideo) target;
                try {
                    imageVideo.currentPosition = imageVideo.player.getCurrentPosition() / 1000;
                    if (imageVideo.player.isPlaying()) {
                        // Same inclusive bound on rangeEnd.
                        if (imageVideo.currentPosition <= imageVideo.rangeEnd) {
                            CrystalSeekbar crystalSeekbar = imageVideo.seekbar;
                            crystalSeekbar.minStartValue = (int) imageVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            imageVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // This screen posts progressTask through uiHandler rather than handler.
                    imageVideo.uiHandler.postDelayed(imageVideo.progressTask, 1000L);
                }
            }
            case 28: {
                MuteVideo muteVideo = (MuteVideo) target;
                try {
                    muteVideo.currentPosition = muteVideo.player.getCurrentPosition() / 1000;
                    if (muteVideo.player.isPlaying()) {
                        // endPosition is the bound here, and the seekbar field is progressSeekbar.
                        if (muteVideo.currentPosition <= muteVideo.endPosition) {
                            CrystalSeekbar crystalSeekbar2 = muteVideo.progressSeekbar;
                            crystalSeekbar2.minStartValue = (int) muteVideo.currentPosition;
                            crystalSeekbar2.apply();
                        } else {
                            muteVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // Reposted one second later from finally on every run.
                    muteVideo.handler.postDelayed(muteVideo.progressUpdater, 1000L);
                }
            }
            default: {
                ReverseVideo reverseVideo = (ReverseVideo) target;
                try {
                    reverseVideo.currentPosition = reverseVideo.player.getCurrentPosition() / 1000;
                    if (reverseVideo.player.isPlaying()) {
                        // Default branch: every kind not listed above lands here and needs a
                        // ReverseVideo target.
                        if (reverseVideo.currentPosition <= reverseVideo.rangeEnd) {
                            CrystalSeekbar crystalSeekbar = reverseVideo.seekbar;
                            crystalSeekbar.minStartValue = (int) reverseVideo.currentPosition;
                            crystalSeekbar.apply();
                        } else {
                            reverseVideo.player.setPlayWhenReady(false);
                        }
                    }
                    return;
                } finally {
                    // Like ImageVideo, this screen reposts progressTask through uiHandler.
                    reverseVideo.uiHandler.postDelayed(reverseVideo.progressTask, 1000L);
                }
            }
        }
    }
}

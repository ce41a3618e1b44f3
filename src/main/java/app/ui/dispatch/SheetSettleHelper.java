/*
 * Coalesces repeated settle requests for a sheet view into one animation-frame callback.
 * scheduleSettle stores the latest requested state and posts the callback only when none is
 * pending. The callback clears posted when it runs, which lets the next request post again. The
 * constructor decides which behavior and callback are used and records that choice in type.
 */
package app.ui.dispatch;

import android.view.View;

import callbacks.CallbackRunnable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import entries.Entry;

import java.lang.ref.Reference;

/**
 * Posts the settle step of a bottom or side sheet on the next animation frame, at most once at a time.
 */
public final class SheetSettleHelper {
    /**
     * 0 for a bottom sheet, 1 for a side sheet, 2 for the no-argument form and 3 for the form
     * wrapping another helper; scheduleSettle treats every value other than 0 as a side sheet.
     */
    public final int type;
    /**
     * True while a callback is queued. TaskRunnable kind 0 resets it when it runs, so calls made
     * in between only update settleState.
     */
    public boolean posted;
    public int settleState;
    public Object behavior;
    public Object callback;

    public SheetSettleHelper() {
        this.type = 2;
    }

    public SheetSettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.type = 0;
        this.behavior = bottomSheetBehavior;
        this.callback = new TaskRunnable(this, 0);
    }

    public SheetSettleHelper(SideSheetBehavior sideSheetBehavior) {
        this.type = 1;
        this.behavior = sideSheetBehavior;
        this.callback = new CallbackRunnable(this, 13);
    }

    public SheetSettleHelper(SheetSettleHelper sheetSettleHelper, Entry[] entries, boolean active, int state) {
        this.type = 3;
        this.behavior = sheetSettleHelper;
        this.callback = entries;
        // For type 3 this holds whether entries is non-null and active is true, not whether a post
        // is pending.
        this.posted = entries != null && active;
        this.settleState = state;
    }

    public void scheduleSettle(int state) {
        switch (this.type) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = bottomSheetBehavior.U;
                // Nothing is stored or posted when the view reference is unset or already cleared.
                if (reference != null && reference.get() != null) {
                    // Stored even when a post is already pending, so the queued callback uses the
                    // newest state. For example, calls with states 3 and then 4 before the frame
                    // produce a single post that settles to 4.
                    this.settleState = state;
                    if (!this.posted) {
                        View view = (View) bottomSheetBehavior.U.get();
                        view.postOnAnimation((TaskRunnable) this.callback);
                        this.posted = true;
                    }
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference sideReference = sideSheetBehavior.p;
                if (sideReference != null && sideReference.get() != null) {
                    this.settleState = state;
                    if (!this.posted) {
                        View view2 = (View) sideSheetBehavior.p.get();
                        view2.postOnAnimation((CallbackRunnable) this.callback);
                        this.posted = true;
                    }
                }
                return;
        }
    }
}

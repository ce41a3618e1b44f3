/*
 * One click listener class serves six different targets. The constructor stores an untyped target
 * and an integer kind, and onClick casts the target according to kind and runs the matching body.
 * Kind 0 cancels a SheetDialog on an outside touch, 1 finishes an overlay's activity, 2 switches a
 * date picker between two modes, and 3 forwards a dialog button's message. Kind 4 finishes a
 * ModeController, 5 collapses a toolbar's expanded item, and any other kind edits the track
 * overrides of a TrackSelectionView. The caller must pair each kind with a target of the matching
 * type, or the cast throws ClassCastException.
 */
package app.ui.dispatch;

import adoverlay.OverlayController;

import alert.AlertButtons;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;

import media.MediaTrackGroup;

import menu.MenuEntry;

import modes.ModeController;

import playback.TrackGroupInfo;

import selection.TrackOverride;

import toolbar.ExpandedItemPresenter;

import trackui.TrackTag;

/**
 * {@link View.OnClickListener} whose {@code kind} selects which of the bodies below handles the click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 to 5 falls to the track-selection
     * branch.
     */
    public final int kind;
    /**
     * Cast in onClick to the type that kind expects; nothing checks the type beforehand.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SheetDialog dialog = (SheetDialog) this.target;
                // Only a cancelable dialog that is currently showing reacts; otherwise the click
                // is ignored.
                if (dialog.cancelable && dialog.isShowing()) {
                    // The windowCloseOnTouchOutside theme attribute is read once and cached, with
                    // canceledOnTouchOutsideSet guarding the lookup. It defaults to true when the
                    // theme does not set it.
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // The TypedArray is recycled right after the single read, as the platform
                        // requires for obtained styled attributes.
                        obtainStyledAttributes.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                        break;
                    }
                }
                break;
            }
            case 1: {
                OverlayController overlay = (OverlayController) this.target;
                // closeReason is stored before finish() is called, so it is already set when
                // finishing starts.
                overlay.closeReason = 2;
                overlay.activity.finish();
                break;
            }
            case 2: {
                com.google.android.material.datepicker.MaterialDatePicker picker = (com.google.android.material.datepicker.MaterialDatePicker) this.target;
                // Only mode values 1 and 2 are toggled, each to the other through R; any other
                // value leaves the picker unchanged.
                int mode = picker.z0;
                if (mode == 2) {
                    picker.R(1);
                    break;
                } else if (mode == 1) {
                    picker.R(2);
                    break;
                }
                break;
            }
            case 3: {
                AlertButtons buttons = (AlertButtons) this.target;
                // Picks the message of whichever of the three buttons was clicked, but only if
                // that button has one. Message.obtain hands out a copy, so the stored message can
                // be sent again on later clicks. A click on a button with no message gives null.
                Message obtain = (view != buttons.positiveButton || buttons.positiveMessage == null) ? (view != buttons.negativeButton || buttons.negativeMessage == null) ? (view != buttons.neutralButton || buttons.neutralMessage == null) ? null : Message.obtain(buttons.neutralMessage) : Message.obtain(buttons.negativeMessage) : Message.obtain(buttons.positiveMessage);
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Whatever was clicked, message 1 carrying the dialog is then sent to handler,
                // queued after any button message above.
                buttons.handler.obtainMessage(1, buttons.dialog).sendToTarget();
                break;
            }
            case 4: {
                ((ModeController) this.target).finish();
                break;
            }
            case 5: {
                Toolbar toolbar = (Toolbar) this.target;
                ExpandedItemPresenter presenter = toolbar.o0;
                // Either the presenter or its current item may be null, in which case the click
                // does nothing.
                MenuEntry item = presenter == null ? null : presenter.currentItem;
                if (item != null) {
                    item.collapseActionView();
                    break;
                }
                break;
            }
            default: {
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                CheckedTextView checkedTextView = trackSelectionView.C;
                HashMap hashMap = trackSelectionView.G;
                // C and D are compared by identity with the clicked view. A click on C sets L and
                // clears every override; a click on D clears L and every override.
                if (view == checkedTextView) {
                    trackSelectionView.L = true;
                    hashMap.clear();
                } else if (view == trackSelectionView.D) {
                    trackSelectionView.L = false;
                    hashMap.clear();
                } else {
                    trackSelectionView.L = false;
                    Object tag = view.getTag();
                    // getClass() throws NullPointerException when the clicked row has no tag,
                    // before the cast is tried.
                    tag.getClass();
                    TrackTag trackTag = (TrackTag) tag;
                    TrackGroupInfo groupInfo = trackTag.groupInfo;
                    MediaTrackGroup group = groupInfo.group;
                    TrackOverride override = (TrackOverride) hashMap.get(group);
                    int trackIndex = trackTag.trackIndex;
                    if (override == null) {
                        if (!trackSelectionView.I && hashMap.size() > 0) {
                            hashMap.clear();
                        }
                        hashMap.put(group, new TrackOverride(group, ImmutableList.of(trackIndex)));
                    } else {
                        ArrayList arrayList = new ArrayList(override.trackIndices);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean allowMultiple = trackSelectionView.H && groupInfo.adaptiveSupported;
                        boolean canRemove = allowMultiple || (trackSelectionView.I && trackSelectionView.F.size() > 1);
                        // Example: override [0, 2] with track 2 checked and removable gives [0].
                        // Removing the last index drops the group's entry from the map entirely.
                        if (isChecked && canRemove) {
                            arrayList.remove(Integer.valueOf(trackIndex));
                            if (arrayList.isEmpty()) {
                                hashMap.remove(group);
                            } else {
                                hashMap.put(group, new TrackOverride(group, arrayList));
                            }
                        } else if (!isChecked) {
                            // Checking an unchecked track appends it when several are allowed,
                            // otherwise it replaces the list with that track alone.
                            if (allowMultiple) {
                                arrayList.add(Integer.valueOf(trackIndex));
                                hashMap.put(group, new TrackOverride(group, arrayList));
                            } else {
                                hashMap.put(group, new TrackOverride(group, ImmutableList.of(trackIndex)));
                            }
                        }
                    }
                }
                // a() is called after every branch, including the two that only clear the map.
                trackSelectionView.a();
                break;
            }
        }
    }
}

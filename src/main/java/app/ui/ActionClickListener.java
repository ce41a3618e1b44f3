/*
 * Click handler whose meaning depends on mode: mode 0 closes a dialog and opens an email app with
 * a prefilled subject and body, and any other mode applies the chosen track to the player and
 * closes the track picker. The four Object fields are cast to different types in each branch, so
 * the caller must pass them in the arrangement the chosen mode expects. Every cast happens in
 * onClick, so a wrong argument type shows up as a ClassCastException on click, not at
 * construction.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.ImmutableList;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

import java.util.ArrayList;

import tracks.TrackAdapter;
import tracks.TrackItem;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 selects the email branch; every other value falls to the track branch.
     */
    public final int mode;

    /**
     * Dialog in mode 0, TrackAdapter otherwise.
     */
    public final Object target;
    /**
     * Email subject String in mode 0, player.PlayerBase otherwise.
     */
    public final Object payload;
    /**
     * HTML body String in mode 0, media.MediaTrackGroup otherwise.
     */
    public final Object text;

    /**
     * Context that starts the email activity in mode 0, TrackItem otherwise.
     */
    public final Object context;

    public ActionClickListener(Object target, Object payload, Object text, Object context, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.context = context;
    }

    public @Override
    void onClick(View anchor) {

        switch (this.mode) {
            case 0: {
                Context context2 = (Context) this.context;
                ArrayList purchaseList = MyUtility.purchaseList;

                ((Dialog) this.target).dismiss();
                // SENDTO with a bare mailto: URI leaves the recipient empty and offers only apps
                // that handle email; FLAG_ACTIVITY_NEW_TASK lets the start work from a context
                // that is not an activity.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.putExtra("android.intent.extra.SUBJECT", (String) this.payload);
                // Flag 0 is FROM_HTML_MODE_LEGACY, turning the HTML body into styled text.
                intent.putExtra("android.intent.extra.TEXT", Html.fromHtml((String) this.text, 0));
                intent.setData(Uri.parse("mailto:"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // With no email app installed, startActivity throws ActivityNotFoundException; it
                // is logged and an error dialog is shown instead of crashing.
                try {
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Log.e("MyUtility", "An error occurred.", exception);
                    MyUtility.showIconDialog(context2, 2131231123, context2.getString(R.string.s_error_no_apps_available));
                }
                break;
            }
            default: {
                TrackAdapter host = (TrackAdapter) this.target;
                // getClass() only serves to throw NullPointerException here when the adapter is
                // null.
                host.getClass();
                player.PlayerBase basePlayer = (player.PlayerBase) this.payload;
                // 29: command for changing the track selection parameters
                if (basePlayer.isCommandAvailable(29)) {
                    ExoPlayer controller = (ExoPlayer) basePlayer;
                    TrackSelectionParameters parameters = controller.getTrackSelectionParameters();
                    parameters.getClass();
                    // The builder starts from the current parameters, so settings other than this
                    // override are kept.
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);

                    TrackItem trackItem = (TrackItem) this.context;
                    // A one-element list, so only this item's track is forced within its group.
                    ImmutableList trackIndices = ImmutableList.of(trackItem.trackIndex);
                    media.MediaTrackGroup trackGroup = (media.MediaTrackGroup) this.text;
                    builder.addOverride(new selection.TrackOverride(trackGroup, trackIndices));
                    builder.setTrackTypeDisabled(trackItem.group.group.C);
                    controller.setTrackSelectionParameters(new TrackSelectionParameters(builder));

                    // The adapter highlight and the dialog close follow setTrackSelectionParameters(), so they happen only
                    // when the check passed.
                    host.select(trackItem.position);
                    host.owner.K.dismiss();
                }
                break;
            }
        }
    }

}

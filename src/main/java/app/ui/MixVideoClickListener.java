/*
 * Dispatches clicks on the audio-mixer screen by mode. Mode 0 toggles the audio slot: when
 * titleText is tagged "add" it opens FilePicker, and otherwise it resets the label, hides the
 * audio trim views and drops the chosen audio. Modes 1 and 2 both toggle playback, mode 3 starts
 * the export path, and any other mode navigates back. The titleText tag is the state shared with
 * MixVideo, and it decides which branch mode 0 takes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.FilePicker;
import com.obvalix.vidmagic.MixVideo;
import com.obvalix.vidmagic.MyUtility;

public final class MixVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final MixVideo video;

    public MixVideoClickListener(MixVideo mixVideo, int mode) {
        this.mode = mode;
        this.video = mixVideo;
    }

    @Override
    public final void onClick(View view) {
        MixVideo mixVideo = this.video;
        // getClass on a null reference throws NullPointerException, so a missing video fails here
        // before any branch runs.
        mixVideo.getClass();
        switch (this.mode) {
            case 0:
                // equals is called on the tag itself, so titleText must already carry a non-null
                // tag before the first click.
                if (mixVideo.titleText.getTag().equals("add")) {
                    Intent intent = new Intent(mixVideo, FilePicker.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("referrer", "Audio Mixer");
                    bundle.putString("title", "Audio Mixer");
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mixVideo.startActivity(intent);
                } else {
                    // Setting the tag back to "add" makes the next click open the picker again.
                    mixVideo.titleText.setTag("add");
                    mixVideo.titleText.setText(mixVideo.getString(2131951657));
                    mixVideo.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231165, 0);
                    // 8 is View.GONE, so the hidden views also give up their layout space.
                    mixVideo.audioRangeSeekbar.setVisibility(8);
                    mixVideo.audioSeekbar.setVisibility(8);
                    mixVideo.audioEndLabel.setVisibility(8);
                    mixVideo.audioStartLabel.setVisibility(8);
                    mixVideo.audioThumbnail.setVisibility(8);
                    // A media player that still exists is stopped; audioPath is cleared either way.
                    if (mixVideo.audioPath != null) {
                        MediaPlayer mediaPlayer = mixVideo.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mixVideo.audioPath = null;
                            return;
                        }
                    }
                    mixVideo.audioPath = null;
                }
                return;
            case 1:
                mixVideo.togglePlayback();
                return;
            case 2:
                mixVideo.togglePlayback();
                return;
            case 3:
                // str is the toast text for the paths that fall through. It stays "Please add
                // audio" when no audio is chosen, and becomes the network message when audio
                // exists but there is no connection.
                String str = "Please add audio";
                // Playback is paused before any choice, so it stays paused whether the cut runs,
                // the dialog shows or a toast appears.
                mixVideo.onPause();
                if (mixVideo.audioPath != null) {
                    if (MyUtility.isPurchased(mixVideo)) {
                        mixVideo.cutAudioSegment();
                        return;
                    }
                    if (MyUtility.isNetworkConnected(mixVideo)) {
                        Dialog dialog = new Dialog(mixVideo, 2132017522);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(false);
                        dialog.setContentView(2131558468);
                        dialog.show();
                        Button button = (Button) dialog.findViewById(2131361938);
                        Button button2 = (Button) dialog.findViewById(2131361924);
                        ImageView imageView = (ImageView) dialog.findViewById(2131362156);
                        // Mode 1 of the dialog listener dismisses the dialog and runs
                        // cutAudioSegment, while mode 0 dismisses it and opens Subscription.
                        button.setOnClickListener(new MixVideoDialogClickListener(mixVideo, dialog, 1));
                        button2.setOnClickListener(new MixVideoDialogClickListener(mixVideo, dialog, 0));
                        imageView.setOnClickListener(new DialogDismissListener(dialog, 6));
                        return;
                    }
                    str = "Internet connection is required to proceed.";
                }
                MyUtility.showToast(mixVideo, str);
                return;
            default:
                mixVideo.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}

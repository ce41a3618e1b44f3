/*
 * Handles taps on a clip entry in JoinVideo's list. Action 0 stops the current player and loads
 * the clip whose file path is stored in the entry view's tag. Any other action removes that entry
 * from both the clipViews list and the on-screen container.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.common.collect.ImmutableList;
import com.obvalix.vidmagic.JoinVideo;

import java.io.File;

// Clip item clicks for JoinVideo: play the tapped clip or remove it.
public final class JoinVideoItemClickListener implements View.OnClickListener {
    public final int action;
    public final JoinVideo video;
    public final View view;

    public JoinVideoItemClickListener(JoinVideo video, View view, int action) {
        this.action = action;
        this.video = video;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // play the tapped clip
                JoinVideo jv = video;
                View clipView = view;
                ExoPlayer controller = jv.player;
                // When a player exists, it is paused, its audio focus is updated, and it is
                // stopped, cleared of cues and seeked through its internal members. Only then do
                // initPlayer and prepareMedia load the new clip.
                if (controller != null) {
                    controller.setPlayWhenReady(false);
                    jv.player.verifyThread();
                    jv.player.audioFocus.updateAudioFocus(1, jv.player.isPlaying());
                    jv.player.stopInternal(null);
                    jv.player.currentCueGroup = new CueGroup(ImmutableList.of());
                    jv.player.seekTo(5, 0L);
                }
                jv.initPlayer();
                // The tag's toString is taken as a local file path, and a null tag throws
                // NullPointerException.
                jv.prepareMedia(Uri.fromFile(new File(clipView.getTag().toString())));
                break;
            default: // tap to remove clip
                JoinVideo jv2 = video;
                jv2.clipViews.remove(view);
                jv2.clipContainer.removeView(view);
                break;
        }
    }
}

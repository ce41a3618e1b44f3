/*
 * Handles a click on a list row for three kinds of adapter, with mode choosing both the cast and
 * the action. Mode 0 reads a VideoAdapter row and opens FilePicker with its title, and mode 1
 * reads a ProjectsAdapter row and opens VideoFullscreen on its path. Any other mode treats the
 * adapter as an ExoPlayer playback-speed list. The position is fixed when the listener is made and
 * indexes the adapter's items list at click time. Mode and adapter type must agree, or the cast
 * throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.obvalix.vidmagic.FilePicker;
import com.obvalix.vidmagic.VideoFullscreen;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Typed as Object because one listener class serves three adapter types.
     */
    public final Object adapter;
    public final int mode;
    public final int position;

    public ItemClickListener(int position, int mode, Object adapter) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.adapter;
        switch (this.mode) {
            case 0:
                VideoAdapter videoAdapter = (VideoAdapter) obj;
                Intent intent = new Intent(videoAdapter.activity, FilePicker.class);
                Bundle bundle = new Bundle();
                int position = this.position;
                // The row's title is sent under both the referrer and the title keys.
                bundle.putString("referrer", ((VideoItem) videoAdapter.items.get(position)).title);
                bundle.putString("title", ((VideoItem) videoAdapter.items.get(position)).title);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                videoAdapter.activity.startActivity(intent);
                return;
            case 1:
                ProjectsAdapter projectsAdapter = (ProjectsAdapter) obj;
                Intent intent2 = new Intent(projectsAdapter.context, VideoFullscreen.class);
                Bundle bundle2 = new Bundle();
                int pos = this.position;
                bundle2.putString("referrer", "Status");
                bundle2.putString("url", ((VideoItem) projectsAdapter.items.get(pos)).path);
                // Every row opens fullscreen with pos 0 and the same fixed referrer and type
                // strings; only the url differs.
                bundle2.putInt("pos", 0);
                bundle2.putString("type", "WhatsApp");
                intent2.putExtras(bundle2);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                projectsAdapter.context.startActivity(intent2);
                return;
            default:
                StyledPlayerControlView.PlaybackSpeedAdapter optionList = (StyledPlayerControlView.PlaybackSpeedAdapter) obj;
                int current = optionList.selectedIndex;
                int selected = this.position;
                StyledPlayerControlView owner = optionList.controlView;
                // Picking the speed already selected skips setPlaybackSpeed, but the popup is
                // dismissed either way.
                if (selected != current) {
                    StyledPlayerControlView.setPlaybackSpeed(owner, optionList.playbackSpeeds[selected]);
                }
                owner.K.dismiss();
                return;
        }
    }
}

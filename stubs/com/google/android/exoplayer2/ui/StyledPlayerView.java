// Stand-in for ExoPlayer's StyledPlayerView: a frame holding a black video area; it draws no frames.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

/** Shows the player's video area. */
public class StyledPlayerView extends FrameLayout {
    private final View videoSurfaceView;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoSurfaceView = new View(context);
        videoSurfaceView.setBackgroundColor(Color.BLACK);
        addView(videoSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Ignores the player, unlike StyledPlayerView, which hands the player its surface and
     * controls, so nothing is drawn here.
     */
    public final void setPlayer(ExoPlayer player) {
    }

    /** The view the video is drawn on; never null. */
    public final View getVideoSurfaceView() {
        return videoSurfaceView;
    }
}

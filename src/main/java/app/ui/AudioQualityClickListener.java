/*
 * Handles clicks for several controls of one AudioVideo screen, with the action code fixed at
 * construction picking what happens. Codes 0, 2, 3 and 4 only set the activity's qualityName
 * label, 1 and 5 both toggle playback, 6 pauses and exports, and any other code acts as a back
 * press.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.AudioVideo;
import com.obvalix.vidmagic.MyUtility;

public final class AudioQualityClickListener implements View.OnClickListener {

    public final int action;
    public final AudioVideo video;

    public AudioQualityClickListener(AudioVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0 -> video.qualityName = "Economy";
            case 1 -> {
                video.togglePlayback();
            }
            case 2 -> video.qualityName = "Standard";
            case 3 -> video.qualityName = "Good";
            case 4 -> video.qualityName = "Best";
            case 5 -> {
                video.togglePlayback();
            }
            case 6 -> {
                video.onPause();
                // Export goes ahead when either check passes, so a purchased user can export
                // offline; otherwise only a toast is shown, and playback has already been paused.
                if (MyUtility.isPurchased(video) || MyUtility.isNetworkConnected(video)) {
                    video.exportAudio();
                } else {
                    MyUtility.showToast(video, "Internet connection is required to proceed.");
                }
            }
            default -> {
                video.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}

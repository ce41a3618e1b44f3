/*
 * Handles the file picker's buttons. Action 0 sends each checked gallery item to the tool the
 * picker was opened from, and any other action acts as a back press. The picker's referrer string
 * chooses the route. For "Audio Mixer" and "Video Joiner", the item's path goes to a MixVideo or
 * JoinVideo screen that is already open, and then the picker is left. Every other known referrer
 * starts a new tool screen for each item. The selection comes from the gallery adapter's
 * SparseBooleanArray, whose keys index into the picker's selectedItems.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.obvalix.vidmagic.AudioVideo;
import com.obvalix.vidmagic.CompressVideo;
import com.obvalix.vidmagic.ConvertVideo;
import com.obvalix.vidmagic.CropVideo;
import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.FilePicker;
import com.obvalix.vidmagic.GIFVideo;
import com.obvalix.vidmagic.ImageVideo;
import com.obvalix.vidmagic.JoinVideo;
import com.obvalix.vidmagic.MixVideo;
import com.obvalix.vidmagic.MuteVideo;
import com.obvalix.vidmagic.ReverseVideo;
import com.obvalix.vidmagic.RotateVideo;
import com.obvalix.vidmagic.SlowVideo;
import com.obvalix.vidmagic.SplitVideo;
import com.obvalix.vidmagic.TrimVideo;

public final class PickerActionListener implements View.OnClickListener {
    public final int action;

    public final FilePicker picker;

    public PickerActionListener(final FilePicker picker, final int action) {
        this.action = action;
        this.picker = picker;
    }

    @Override
    public final void onClick(final View ignored) {
        FilePicker picker = this.picker;
        switch(this.action) {
            case 0:
                SparseBooleanArray selectedSparse = picker.galleryAdapter.selectedItems;
                VideoItem itemSelector;
                Bundle extras;
                Intent intent;
                // Opens the tool screen once for every selected item
                for(int i = selectedSparse.size() - 1; i >= 0; --i) {
                    // The key, not the loop index i, is the position used to look up the VideoItem
                    // in selectedItems.
                    int key = selectedSparse.keyAt(i);
                    if (selectedSparse.valueAt(i)) {
                        Class actClass;
                        switch(picker.referrer) {
                            // Passes the audio path to the mixer screen held in MixVideo.instance
                            // instead of opening a new screen, then goes back; continue skips the
                            // intent code below.
                            case "Audio Mixer":
                                ((MixVideo)MixVideo.instance.get()).setAudioSource(((VideoItem)picker.selectedItems.get(key)).path);
                                picker.getOnBackPressedDispatcher().onBackPressed();
                                continue;
                            case "Audio":
                                actClass = AudioVideo.class;
                                break;
                            case "Compress":
                                actClass = CompressVideo.class;
                                break;
                            case "Convert":
                                actClass = ConvertVideo.class;
                                break;
                            case "Crop":
                                actClass = CropVideo.class;
                                break;
                            case "Fast":
                                actClass = FastVideo.class;
                                break;
                            case "GIF":
                                actClass = GIFVideo.class;
                                break;
                            case "Image":
                                actClass = ImageVideo.class;
                                break;
                            case "Join":
                                actClass = JoinVideo.class;
                                break;
                            case "Mix":
                                actClass = MixVideo.class;
                                break;
                            case "Mute":
                                actClass = MuteVideo.class;
                                break;
                            case "Reverse":
                                actClass = ReverseVideo.class;
                                break;
                            case "Rotate":
                                actClass = RotateVideo.class;
                                break;
                            case "Slow":
                                actClass = SlowVideo.class;
                                break;
                            case "Split":
                                actClass = SplitVideo.class;
                                break;
                            case "Trim":
                                actClass = TrimVideo.class;
                                break;
                            // Same pattern as the mixer case: the clip is appended to the join
                            // screen held in JoinVideo.activityRef.
                            case "Video Joiner":
                                ((JoinVideo)JoinVideo.activityRef.get()).addClip(((VideoItem)picker.selectedItems.get(key)).path);
                                picker.getOnBackPressedDispatcher().onBackPressed();
                                continue;
                            // An unknown referrer leaves the item unhandled, so no screen opens
                            // for it.
                            default:
                                continue;
                        }

                        // For example, referrer "Trim" with checked items at keys 2 and 5 starts
                        // TrimVideo twice, first with the path of item 5, then with that of item
                        // 2.
                        intent = new Intent(picker, actClass);
                        Bundle b = new Bundle();
                        // The referrer extra comes from the item itself, not from picker.referrer,
                        // so the target screen sees where that item came from.
                        b.putString("referrer", ((VideoItem)picker.selectedItems.get(key)).referrer);
                        extras = b;
                        itemSelector = (VideoItem)picker.selectedItems.get(key);
                        extras.putString("source", itemSelector.path);
                        intent.putExtras(extras);
                        // Suppresses the transition animation for each tool screen launched.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        picker.startActivity(intent);
                    }
                }

                return;
            default:
                picker.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}

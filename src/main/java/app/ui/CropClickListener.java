/*
 * Click handler for the crop screen: mode 1 starts a crop, mode 2 goes back and any other mode
 * toggles playback. For a crop it converts the on-screen crop window edges to video pixels, turns
 * them into an offset and size that account for 90 or 270 degree rotation, and writes them into
 * filterGraph as an FFmpeg-style crop expression. The edges, the crop values and the filter are
 * all stored in fields of the CropVideo before startCrop() is called.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.obvalix.vidmagic.CropVideo;
import com.obvalix.vidmagic.MyUtility;

public final class CropClickListener implements View.OnClickListener {

    public final CropVideo cropVideo;

    public final int mode;

    public CropClickListener(CropVideo cropVideo, int mode) {
        this.mode = mode;
        this.cropVideo = cropVideo;
    }

    @Override
    public final void onClick(View v) {
        int id = this.mode;

        CropVideo video = this.cropVideo;
        switch (id) {
            case 1: {
                video.onPause();
                int rotation = video.videoRotation;
                Edge bottom = Edge.BOTTOM;
                Edge top = Edge.TOP;
                Edge right = Edge.RIGHT;
                Edge left = Edge.LEFT;
                float height;
                float viewHeight;
                // maps the crop window edges from view coordinates to video pixels
                if (rotation != 90 && rotation != 270) {
                    float width = video.videoWidth;
                    height = video.videoHeight;
                    float viewWidth = video.cropView.getWidth();
                    viewHeight = video.cropView.getHeight();
                    // lastSeekPosition, seekStepMs, pendingFrameIndex and previewFrameCount hold
                    // the left, right, top and bottom edges in pixels here. Example: a 1920-wide
                    // frame shown 960 wide with the left edge at 100 gives 100 * 1920 / 960 = 200;
                    // the int cast truncates any fraction.
                    video.lastSeekPosition = (int) (left.A * width / viewWidth);
                    video.seekStepMs = (int) (right.A * width / viewWidth);
                    video.pendingFrameIndex = (int) (top.A * height / viewHeight);
                } else {
                    // width and height are swapped for rotated videos
                    float width = video.videoHeight;
                    height = video.videoWidth;
                    float viewWidth = video.cropView.getWidth();
                    viewHeight = video.cropView.getHeight();
                    video.lastSeekPosition = (int) (left.A * width / viewWidth);
                    video.seekStepMs = (int) (right.A * width / viewWidth);
                    video.pendingFrameIndex = (int) (top.A * height / viewHeight);
                }
                // Shared by both branches, using whichever height and viewHeight the branch set.
                video.previewFrameCount = (int) (bottom.A * height / viewHeight);

                int cropRotation = video.videoRotation;
                try {
                    // For 90 degrees the vertical edges become the x range and the horizontal
                    // edges the y range, with y counted from the far side. Example with
                    // videoHeight 1080 and edges left 100, right 600, top 200, bottom 1000:
                    // offsetX 200, sizeX 800, sizeY 500, offsetY 1080 - 600 = 480.
                    if (cropRotation == 90) {
                        int offsetX = video.cropOffsetX = video.pendingFrameIndex;
                        int leftEdge = video.lastSeekPosition;
                        int rightEdge = video.seekStepMs;
                        video.cropSizeX = video.previewFrameCount - offsetX;
                        int sizeY = video.cropSizeY = rightEdge - leftEdge;
                        video.cropOffsetY = video.videoHeight - (sizeY + leftEdge);
                    } else if (cropRotation == 270) {
                        int topEdge = video.pendingFrameIndex;
                        int leftEdge = video.lastSeekPosition;
                        int rightEdge = video.seekStepMs;
                        int sizeX = video.cropSizeX = video.previewFrameCount - topEdge;
                        video.cropSizeY = rightEdge - leftEdge;
                        video.cropOffsetX = video.videoWidth - (sizeX + topEdge);
                        video.cropOffsetY = leftEdge;
                    } else {
                        int offsetX = video.cropOffsetX = video.lastSeekPosition;
                        int offsetY = video.cropOffsetY = video.pendingFrameIndex;
                        int rightEdge = video.seekStepMs;
                        int bottomEdge = video.previewFrameCount;
                        video.cropSizeX = rightEdge - offsetX;
                        video.cropSizeY = bottomEdge - offsetY;
                    }
                } catch (Exception exception) {
                    // A failure is logged and the filter below is still built from whatever the
                    // crop fields then hold.
                    Log.e("CropVideo", "An error occurred.", exception);
                }

                // filterGraph gets a new builder on each crop click, so values from an earlier
                // click are not appended to.
                video.filterGraph = (new StringBuilder()).append("crop=w=");
                video.filterGraph.append(video.cropSizeX);
                video.filterGraph.append(":h=");
                video.filterGraph.append(video.cropSizeY);
                video.filterGraph.append(":x=");
                video.filterGraph.append(video.cropOffsetX);
                video.filterGraph.append(":y=");
                video.filterGraph.append(video.cropOffsetY);

                // Without a purchase a network connection is needed; lacking both, only a toast is
                // shown and startCrop() is not called.
                if (!MyUtility.isPurchased(video) && !MyUtility.isNetworkConnected(video)) {
                    MyUtility.showToast(video, "Internet connection is required to proceed.");
                } else {
                    video.startCrop();
                }
                break;
            }
            case 2: {
                // Going through the dispatcher lets any registered back callbacks run.
                video.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                video.togglePlayback();
                break;
            }
        }
    }
}

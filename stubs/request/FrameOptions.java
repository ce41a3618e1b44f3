// Stand-in for Glide's RequestOptions with the video-frame option (working replacement).
package request;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Options for a load: which video frame to show and how to transform the image.
 */
public class FrameOptions extends BaseRequestOptions<FrameOptions> {

    /** Shows the video frame at the given time in microseconds. */
    public FrameOptions frame(long timeUs) {
        frameTimeUs = timeUs;
        return this;
    }
}

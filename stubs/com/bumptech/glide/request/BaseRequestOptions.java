// Stand-in for Glide's BaseRequestOptions (frame time and transformation a load carries).
package com.bumptech.glide.request;

import bitmap.BitmapTransform;

/**
 * Options shared by option sets and requests: the video frame to show and a transformation. T is
 * the concrete type, so the setters return it.
 */
public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    /** Video frame time in microseconds; -1 lets the retriever pick a representative frame. */
    public long frameTimeUs = -1;
    /** Transformation applied when the image is shown, or null. */
    public BitmapTransform transformation;

    /** Applies the transformation when the image is shown. */
    public T transform(BitmapTransform transformation) {
        this.transformation = transformation;
        return self();
    }

    /** Library option switch that this loader does not need; returns these options. */
    public T n() {
        return self();
    }

    /** Library option switch that this loader does not need; returns these options. */
    public T i() {
        return self();
    }

    /** Copies the options set on other into these options. */
    public final void merge(BaseRequestOptions<?> other) {
        if (other.frameTimeUs >= 0) {
            frameTimeUs = other.frameTimeUs;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}

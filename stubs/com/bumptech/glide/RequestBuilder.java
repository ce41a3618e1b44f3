// Stand-in for Glide's RequestBuilder (loads a drawable id, image file or video frame into an ImageView).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * One load request: a model (drawable resource id, file path or Uri) with its options. {@link
 * #into(ImageView)} decodes the model and shows it in the view: on the calling thread when that is
 * the main thread, otherwise posted to it.
 */
public final class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    public final Context context;
    /** Integer resource id, String path or Uri; null until set. */
    public Object model;

    public RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** Sets a Uri as the model. */
    public RequestBuilder load(Uri uri) {
        model = uri;
        return this;
    }

    /** Adds the options set on the given option set (frame time, transformation). */
    public RequestBuilder apply(BaseRequestOptions<?> options) {
        merge(options);
        return this;
    }

    /** Sets the transition; the image is shown without animation. */
    public RequestBuilder transition(DrawableTransitionOptions options) {
        return this;
    }

    /** Loads the model into the view; a model that cannot be decoded leaves the view empty. */
    public void into(ImageView view) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Decodes right here with no cache; Glide decodes in the background and caches
            // results.
            show(view);
        } else {
            // Posted to the main thread here; Glide's into throws when called off the main thread.
            new Handler(Looper.getMainLooper()).post(() -> show(view));
        }
    }

    private void show(ImageView view) {
        if (transformation != null) {
            transformation.applyTo(view);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Bitmap bitmap = null;
        try {
            if (model instanceof String || model instanceof Uri) {
                // Still images decode directly; a video (or an asked-for frame) goes through the
                // retriever.
                if (frameTimeUs < 0) {
                    bitmap = decodeImage();
                }
                if (bitmap == null) {
                    bitmap = videoFrame();
                }
            }
        } catch (Exception e) {
            Log.w("Glide", "Load failed for " + model, e);
        }
        view.setImageBitmap(bitmap);
    }

    private Bitmap decodeImage() throws Exception {
        if (model instanceof String) {
            // Decoded at full size; Glide downsamples to fit the view.
            return BitmapFactory.decodeFile((String) model);
        }
        Uri uri = (Uri) model;
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        }
    }

    private Bitmap videoFrame() throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (model instanceof String) {
                retriever.setDataSource((String) model);
            } else if ("file".equals(((Uri) model).getScheme())) {
                retriever.setDataSource(((Uri) model).getPath());
            } else {
                retriever.setDataSource(context, (Uri) model);
            }
            return frameTimeUs < 0 ? retriever.getFrameAtTime()
                    : retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            retriever.release();
        }
    }
}

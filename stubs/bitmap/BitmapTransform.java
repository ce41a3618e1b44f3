// Stand-in for Glide's CenterCrop transformation (working replacement).
package bitmap;

import android.widget.ImageView;

/**
 * Center-crop: the image fills the view and the overflow is cut off evenly on both sides.
 */
public final class BitmapTransform {

    /** Makes the view show its image center-cropped. */
    public void applyTo(ImageView view) {
        // Only the view's scale type changes; Glide's CenterCrop crops the bitmap itself.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}

/*
 * Single-method callback that receives an ImageView together with an x and a y position.
 */
package app.core.image;

import android.widget.ImageView;

public interface TransformListener {
    void onTransform(ImageView imageView, float x, float y);
}

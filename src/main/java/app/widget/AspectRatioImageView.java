/*
 * Sizes the view so that, at the measured width, its height follows the drawable's shape.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Maintains the aspect ratio of the drawable.
 *
 */
public class AspectRatioImageView extends ImageView {

  public AspectRatioImageView(Context context) {
    super(context);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable drawable = getDrawable();
    if (drawable != null) {
      int w = View.MeasureSpec.getSize(widthMeasureSpec);
      // Example: width 300 with a 400x300 drawable gives ceil(300*300/400) = 225. Width 1080 with
      // a 1920x1080 drawable gives 607.5, rounded up to 608.
      int h = (int) Math.ceil((float) w * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
      setMeasuredDimension(w, h);
    } else {
      // Without a drawable, sizing falls back to ImageView's own measuring.
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
  }
}

/*
 * Masks the usual ImageView drawing with a shape drawn by subclasses. onDraw opens an offscreen
 * layer, lets drawShader paint the mask there, then draws the picture into a second layer whose
 * paint uses SRC_IN. When the layers are restored, the picture survives only where the mask has
 * alpha.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Draws the picture only where drawShader has drawn the mask. */
public abstract class BaseShaderImageView extends ImageView {
  /**
   * Anti-aliased so the mask's curved edges blend smoothly instead of cutting hard.
   */
  private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pictureLayer = new Paint();

  public BaseShaderImageView(Context context) {
    this(context, null);
  }

  public BaseShaderImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseShaderImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    pictureLayer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  /**
   * Whatever this leaves transparent hides the picture there, so it must cover the whole visible
   * shape.
   */
  public abstract void drawShader(Canvas canvas, Paint paint, int width, int height);

  @Override protected void onDraw(Canvas canvas) {
    // This outer layer keeps the masking apart from what is already on the canvas; without it,
    // SRC_IN would test against the view's background.
    int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
    drawShader(canvas, maskPaint, getWidth(), getHeight());
    canvas.saveLayer(0, 0, getWidth(), getHeight(), pictureLayer);
    super.onDraw(canvas);
    // Restores both layers in order: the picture layer merges onto the mask through SRC_IN, then
    // the result lands on the canvas.
    canvas.restoreToCount(count);
  }
}

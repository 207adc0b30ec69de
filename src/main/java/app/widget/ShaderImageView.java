/*
 * Supplies the mask for its shader base class by drawing a drawable into the canvas passed to
 * drawShader. On each draw it recomputes a fit-and-center matrix for a bitmap drawable whose
 * intrinsic size differs from the view. Any other drawable, or a bitmap already matching the view
 * size, is stretched to the full width and height instead.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mobzmania.picsoframe.R;

/**
 * ImageView which draws a mask drawable, scaled to fit the view when it is a bitmap.
 *
 */
public class ShaderImageView extends BaseShaderImageView {

  /**
   * Set from the siTintMask XML attribute when attributes are given; stays null for the one-argument
   * constructor until assigned, and then nothing is drawn.
   */
  public Drawable drawable;
  /**
   * Set to matrix only when updateMatrix has built a transform during this draw; null means draw
   * with plain bounds.
   */
  public Matrix pendingMatrix;

  /**
   * Allocated once in init and overwritten on each update.
   */
  public Matrix matrix;

  public ShaderImageView(Context context) {
    super(context);
    init(context, null, 0);
  }

  /**
   * Each constructor calls this after its super call, so matrix exists before any draw.
   */
  private void init(Context context, AttributeSet attrs, int defStyle) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
      drawable = typedArray.getDrawable(R.styleable.ShaderImageView_siTintMask);
      typedArray.recycle();
    }

    matrix = new Matrix();
  }

  public ShaderImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public ShaderImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  @Override public void drawShader(Canvas canvas, Paint paint, int width, int height) {
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        updateMatrix(width, height);
        if (pendingMatrix != null) {
          int count = canvas.getSaveCount();
          // Saving and then restoring to the earlier count keeps the matrix from affecting
          // anything the canvas draws after the mask.
          canvas.save();
          canvas.concat(matrix);
          drawable.draw(canvas);
          canvas.restoreToCount(count);
          return;
        }
      }
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
    }
  }

  private void updateMatrix(int width, int height) {
    pendingMatrix = null;
    int drawableWidth = drawable.getIntrinsicWidth();
    int drawableHeight = drawable.getIntrinsicHeight();
    if (drawableWidth <= 0 || drawableHeight <= 0) return;
    if (width != drawableWidth || height != drawableHeight) {
      drawable.setBounds(0, 0, drawableWidth, drawableHeight);

      // Scales both axes by the smaller ratio so the whole drawable fits. Example: a 200x100 view
      // with a 400x400 bitmap gives min(0.5, 0.25) = 0.25, a 100x100 image.
      float ratio = Math.min(width / (float) drawableWidth, height / (float) drawableHeight);
      matrix.setScale(ratio, ratio);

      // center the scaled drawable, rounded to whole pixels
      int dx = (int) ((width - drawableWidth * ratio) * 0.5f + 0.5f);
      int dy = (int) ((height - drawableHeight * ratio) * 0.5f + 0.5f);
      // In that example dx = (int)((200-100)*0.5+0.5) = 50 and dy = (int)(0+0.5) = 0, so the image
      // is centered horizontally.
      matrix.postTranslate(dx, dy);
      pendingMatrix = matrix;
    }
  }
}

/*
 * Copies a bitmap and draws the watermark drawable in its bottom-right corner, scaled to a tenth
 * of the image height. It returns null if the copy cannot be created, and after any later
 * exception it returns the copy as drawn so far.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mobzmania.picsoframe.R;

public class WatermarkHelper {

    public static Bitmap addWatermark(Resources res, Bitmap source) {
        Bitmap result = null;
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                    | Paint.DITHER_FLAG);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0, 0, paint);

            Bitmap watermarkBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.watermark);

            float calculatedHeight = (h);
            // watermark height becomes a tenth of the image height
            calculatedHeight = (float) (calculatedHeight * .1
                    / watermarkBitmap.getHeight());

            Matrix matrix = new Matrix();
            matrix.postScale(calculatedHeight, calculatedHeight);

            RectF rectF = new RectF(0, 0, watermarkBitmap.getWidth(),
                    watermarkBitmap.getHeight());

            // Scaling is uniform and height-based: a 1000 px image with a 300x200 watermark gives
            // factor 0.5, so mapRect yields 150x100, and translating by the image size minus that
            // puts the watermark's corner on the image's corner.
            matrix.mapRect(rectF);

            matrix.postTranslate(w - rectF.width(), h - rectF.height());


            canvas.drawBitmap(watermarkBitmap, matrix, paint);
            // Only the decoded watermark is recycled; source stays with the caller.
            watermarkBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

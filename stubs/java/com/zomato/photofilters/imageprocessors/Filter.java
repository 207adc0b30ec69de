// Stand-in for the unserved photo-filter library's Filter: a named colour matrix drawn over a bitmap.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {
    private final String name;
    private final float[] matrix;

    /** A null matrix leaves images as they are. */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Returns a new bitmap; the input is left unchanged. */
    public Bitmap processFilter(Bitmap image) {
        if (matrix == null) {
            return image;
        }
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(image, 0, 0, paint);
        return out;
    }
}

// Stands in for the unserved sticker library: the sticker base (its matrix, flip, drawing and hit test).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    /**
     * A single horizontal flag here; the library's sticker keeps horizontal and vertical flips
     * apart.
     */
    public boolean flipped;

    public abstract int width();

    public abstract int height();

    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, width() / 2f, height() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    public PointF map(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= width() && p[1] <= height();
    }
}

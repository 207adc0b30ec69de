/*
 * Every touch event goes to a ScaleGestureDetector. At the first pinch the view switches to MATRIX
 * scale type, first copying in the matrix the previous scale type produced, so the picture does
 * not jump. Each scale step clamps the running zoom kept in scale and post-multiplies only the
 * ratio between the new and the old zoom. That keeps zoomMatrix and scale in step.
 */
package com.example.picsoframe.ImageViews;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can pinch-zoom between 1x and MAX_SCALE around the fingers' midpoint.
 */
public class PhotoView extends AppCompatImageView {
    public static final float MAX_SCALE = 5f;
    /**
     * The matrix that is actually displayed once the scale type is MATRIX; each pinch step
     * multiplies onto it rather than rebuilding it.
     */
    public Matrix zoomMatrix = new Matrix();
    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 4 and factor 1.5 give 6, clamped to 5, so the matrix is scaled by
                // 5/4 = 1.25 around the focus point. Shrinking at scale 1 gives a ratio of 1 and
                // leaves the image unchanged.
                float next = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                zoomMatrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the down event so the detector receives the rest of the gesture.
        // Because super is never called, click and long-click listeners on this view do not fire.
        return true;
    }
}

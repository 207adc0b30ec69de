/*
 * Lets a user pan an ImageView's picture with one finger and pinch-scale it with two, by editing a
 * Matrix and pushing it to the view after every event. Each gesture phase first copies the current
 * matrix into savedMatrix. Every ACTION_MOVE rebuilds matrix from that copy plus the total move or
 * scale since then, so changes never stack up. zooming chooses between pan and scale, and start,
 * mid and startDistance are the reference points.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the ImageView's picture with one finger and scales it around the midpoint of two fingers,
 * through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public PointF start = new PointF();
    public PointF mid = new PointF();
    public float startDistance;
    public boolean zooming;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Copying the view's matrix before switching to MATRIX keeps the picture where the
                // previous scale type had placed it, so the first touch does not make it jump.
                matrix.set(view.getImageMatrix());
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers that start within 10 px stay in pan mode, because the ratio would be
                // taken against a tiny distance: 5 px growing to 100 px would scale 20 times.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from start, not from the last move, so three moves of 10
                // px end at 30 px, not 60.
                matrix.set(savedMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger still down becomes the new pan anchor, so dragging on after a pinch
                // starts from its position instead of jumping.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                zooming = false;
                savedMatrix.set(matrix);
                start.set(event.getX(kept), event.getY(kept));
                break;
        }
        // Returning true takes the whole gesture, so the later MOVE and UP events keep coming
        // here.
        view.setImageMatrix(matrix);
        return true;
    }

    /**
     * Needs at least two pointers; for example (0,0) and (30,40) give 50.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}

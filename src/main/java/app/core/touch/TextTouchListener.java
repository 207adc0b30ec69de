/*
 * Drags a view by changing its translation, keeping the gap between view and finger that existed
 * at touch-down.
 */
package app.core.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on so that it follows the finger.
 */
public class TextTouchListener implements View.OnTouchListener {
    public float offsetX, offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so moving the view does not shift them. For
                // example, translation 10 with the finger at 200 gives offset -190; when the
                // finger moves to 250, translation becomes 60.
                offsetX = view.getTranslationX() - event.getRawX();
                offsetY = view.getTranslationY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() + offsetX);
                view.setTranslationY(event.getRawY() + offsetY);
                break;
        }
        return true;
    }
}

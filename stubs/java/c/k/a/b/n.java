// Stands in for the unserved sticker library: the zoom (scale and rotate) icon event.
package c.k.a.b;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class n implements IconEvent {
    @Override
    public void move(StickerView view, MotionEvent event) {
        view.zoomCurrent(event.getX(), event.getY());
    }

    @Override
    public void up(StickerView view) {
        view.zoomFinished();
    }
}
